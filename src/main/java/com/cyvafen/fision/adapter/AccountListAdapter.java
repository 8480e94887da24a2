/*
 * Binds AccountListItem rows to a RecyclerView. Each item's type selects the layout: 2 for a
 * header, 1 for a light row, and any other value for a dark row. Binding fills the title and right
 * text where the layout has those views, removes the divider under the last row, and hides the
 * card only for the id "8". A click on a row reports the view tag and the row's adapter position
 * to the listener.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.model.AccountListItem;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.MyViewHolder> {

    private final List<AccountListItem> mAccountItemList;
    private final AccountListItemClickListener mAccountListItemClickListener;

    public AccountListAdapter(List<AccountListItem> accountListItemList,
                              Context listcontext,
                              AccountListItemClickListener accountListItemClickListener) {
        this.mAccountItemList = accountListItemList;
        this.mAccountListItemClickListener = accountListItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // The viewType comes from getItemViewType, which is the item's own getAccountItemType
        // value.
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.account_list_header, parent, false);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_recycler_item_light, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_recycler_item_dark, parent, false);
        }
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AccountListItem id = mAccountItemList.get(position);
        if (holder.title != null) {
            holder.title.setText(id.getTitle());
        }
        if (holder.rightText != null) {
            holder.rightText.setText(id.getRightText());
        }

        // Example: with 5 items, only position 4 loses its bottom border.
        if (position == mAccountItemList.size() - 1) {
            holder.underLine.setVisibility(View.GONE);
        }
        // Only an id exactly "8" hides the card; ids like "18" pass the outer check but not the
        // inner one. Every other row shows the card.
        if (holder.mCardView != null) {
            holder.mCardView.setVisibility(View.VISIBLE);
        }
        if (id.getId().contains("8")) {
            if (id.getId().equalsIgnoreCase("8")) {
                holder.mCardView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mAccountItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mAccountItemList.get(position).getAccountItemType();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView rightText;
        private final RelativeLayout underLine;
        final int rowType;
        public final CardView mCardView;

        public MyViewHolder(View view, int viewType) {
            super(view);
            rowType = viewType;
            underLine = view.findViewById(R.id.bottom_border);
            title = view.findViewById(R.id.tv_title);
            rightText = view.findViewById(R.id.tv_right_text);
            mCardView = view.findViewById(R.id.card);
            // The tag is always 0, so onItemClick always gets 0 as its first argument; the clicked
            // row is identified only by the position.
            view.setTag(0);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was
            // removed before the click is handled, and the listener then receives -1.
            mAccountListItemClickListener.onItemClick((int) v.getTag(), getBindingAdapterPosition());
        }
    }

}
