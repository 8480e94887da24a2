/*
 * Shows FAQ and help menu rows from a list of AccountListItem and picks a row layout from each
 * item's account item type. Binding sets only the title. Clicks go to the
 * AccountListItemClickListener with the view's tag and the row position. swap replaces the whole
 * list and redraws.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.model.AccountListItem;

import java.util.List;

public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.MyViewHolder> {

    private final AccountListItemClickListener mAccountListItemClickListener;
    private List<AccountListItem> mAccountItemList;

    public FAQListAdapter(List<AccountListItem> accountList, Context context, AccountListItemClickListener accountListItemClickListener) {

        this.mAccountItemList = accountList;
        this.mAccountListItemClickListener = accountListItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int rowType) {
        View itemView;
        // Type 3 uses the video layout, 4 the help item, and 5 the light dashboard item. Any other
        // value, including an unknown one, falls back to the header layout.
        if (rowType == 3)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_video_item, parent, false);
        else if (rowType == 4)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faqhelp_recyclerview_item, parent, false);
        else if (rowType == 5)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_recycler_item_light, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faqhelp_header_item, parent, false);

        return new MyViewHolder(itemView, rowType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        AccountListItem entry = mAccountItemList.get(position);


        // The title is null when the chosen layout has no tv_title view, and such rows are left
        // untouched.
        if (holder.title != null)
            holder.title.setText(entry.getTitle());
    }


    @Override
    public int getItemCount() {
        return mAccountItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type, so onCreateViewHolder receives it as rowType.
        return mAccountItemList.get(position).getAccountItemType();
    }

    public void swap(List<AccountListItem> datas) {
        mAccountItemList = datas;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final ImageView rightimage;
        public final TextView rightText;
        final int rowType;

        public MyViewHolder(View view, int rowType) {
            super(view);
            this.rowType = rowType;

            title = view.findViewById(R.id.tv_title);
            rightText = view.findViewById(R.id.tv_right_text);
            rightimage = view.findViewById(R.id.img_right_icon);
            // Every row starts with tag 0. onClick unboxes that tag as an Integer and passes it as
            // the first argument.
            view.setTag(0);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            // The position comes from getBindingAdapterPosition, so it reflects this adapter's
            // data at click time.
            mAccountListItemClickListener.onItemClick((Integer) v.getTag(), getBindingAdapterPosition());
        }
    }

}
