/*
 * Binds a list of FAQ articles to simple title rows and reports taps to an
 * AccountListItemClickListener. The constructor may drop a leading "SUBSECTION" item. Each row
 * holder inflates one layout and fills only its title. A tap forwards a fixed tag of 4 together
 * with the row's adapter position. swap replaces the backing list as a whole and redraws every
 * row.
 */
package com.cyvafen.fision.fragment.dashboard.support.faq;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.model.FaqArticleListItem;

import java.util.List;

public class FaqHomeHtmlPageListAdapter extends RecyclerView.Adapter<FaqHomeHtmlPageListAdapter.PdfViewHolder> {
    private final AccountListItemClickListener mAccountListItemClickListener;
    private List<FaqArticleListItem> mAccountItemList;

    /**
     * Removes the first item from the list passed in, so the caller's list changes too. This
     * happens only when that item is a "SUBSECTION" entry and at least one other item follows. For
     * example, [SUBSECTION, A, B] becomes [A, B], while a lone [SUBSECTION] is kept so the list is
     * not emptied.
     */
    public FaqHomeHtmlPageListAdapter(List<FaqArticleListItem> items, Context context, AccountListItemClickListener listener) {
        mAccountItemList = items;
        mAccountListItemClickListener = listener;

        if (mAccountItemList != null && mAccountItemList.size() > 1) {
            if (mAccountItemList.get(0).getArticleType().equals("SUBSECTION")) {
                mAccountItemList.remove(0);
            }
        }

    }


    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_recycler_item_light, parent, false);
        return new PdfViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final PdfViewHolder pdfViewHolder, int position) {

        FaqArticleListItem faqListItem = mAccountItemList.get(position);

        if (pdfViewHolder.title != null) {
            pdfViewHolder.title.setText(faqListItem.getArticle_title());
        }

    }


    @Override
    public int getItemCount() {
        return mAccountItemList.size();
    }

    //This refreshes data for the Adapter... new data is loaded and list size is different
    public void swap(List<FaqArticleListItem> Messages) {
        // Unlike the constructor, swap does not strip a leading subsection entry from the new
        // list.
        mAccountItemList = Messages;
        notifyDataSetChanged();
    }


    public class PdfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        final int rowType;

        public PdfViewHolder(View view, int type) {
            super(view);
            rowType = type;
            title = view.findViewById(R.id.tv_title);

            view.setTag(Integer.valueOf(4));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the listener gets the row's current index in
            // this adapter rather than the index it had when it was bound.
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            //Has been set to HTML type in constructor
            mAccountListItemClickListener.onItemClick((Integer) view.getTag(), getBindingAdapterPosition());


        }


    }


}
