/*
 * Shows FAQ PDF articles as rows with a title and a network-loaded thumbnail, and forwards taps to
 * an AccountListItemClickListener. The constructor records the first item's article type and may
 * drop that item as a section header. Binding reads the row's item, sets its title and, when a
 * thumbnail URL exists, hands it to Volley's ImageLoader. Each tap passes the fixed tag 3 and the
 * adapter position, and swap puts in a new list and redraws all rows.
 */
package com.cyvafen.fision.fragment.dashboard.support.faq;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.VolleySingleton;

import java.util.List;

public class FaqHomePdfListAdapter extends RecyclerView.Adapter<FaqHomePdfListAdapter.CustomViewHolder> {
    private final Context mContext;
    private final AccountListItemClickListener mAccountListItemClickListener;
    private List<FaqArticleListItem> mAccountItemList;
    /**
     * Holds the first item's article type after construction; it keeps its starting text when the
     * list is null or empty.
     */
    private String showThumb = "No data";

    /**
     * Drops the first item from the caller's list when its type is "FEATURE_PDF_SUB_SECTION" or
     * "SUBSECTION" and another item follows. With [FEATURE_PDF_SUB_SECTION, P1] only P1 stays,
     * while a single-item list is left whole.
     */
    public FaqHomePdfListAdapter(List<FaqArticleListItem> items, Context context, AccountListItemClickListener listener) {
        mAccountItemList = items;
        mContext = context;
        mAccountListItemClickListener = listener;

        if (items != null && items.size() > 0) {
            showThumb = mAccountItemList.get(0).getArticleType();
            if (mAccountItemList != null && mAccountItemList.size() > 1) {
                if (showThumb.equals("FEATURE_PDF_SUB_SECTION") || showThumb.equals("SUBSECTION")) {
                    mAccountItemList.remove(0);
                }
            }
        }
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_faqhelp_home_pdf, parent, false);
        return new CustomViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int position) {

        // Any exception while binding is printed and swallowed, so a failing row is left partly or
        // wholly unbound instead of stopping the list.
        try {
            FaqArticleListItem faqListItem = mAccountItemList.get(position);

            if (customViewHolder.title != null) {
                customViewHolder.title.setText(faqListItem.getArticle_title());
            }

            if (customViewHolder.mThumbnailImage != null && faqListItem.getThumbnail() != null) {
                // The loader is fetched from VolleySingleton on each bind. setImageUrl lets the
                // NetworkImageView request the URL through it and drop an earlier request when a
                // recycled view gets a new URL.
                ImageLoader mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
                customViewHolder.mThumbnailImage.setImageUrl(faqListItem.getThumbnail(), mImageLoader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (mAccountItemList == null || mAccountItemList.size() == 0) {
            return 0;
        }
        return mAccountItemList.size();

    }

    //This refreshes data for the Adapter... new data is loaded and list size is different
    public void swap(List<FaqArticleListItem> Messages) {
        mAccountItemList = Messages;
        notifyDataSetChanged();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        public final NetworkImageView mThumbnailImage;
        final int rowType;

        public CustomViewHolder(View view, int type) {
            super(view);
            rowType = type;
            title = view.findViewById(R.id.tv_title);
            mThumbnailImage = view.findViewById(R.id.video_thumbnail);

            view.setTag(Integer.valueOf(3));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            //Has been set to PDF type in constructor of ViewHolder

            mAccountListItemClickListener.onItemClick((Integer) view.getTag(), getBindingAdapterPosition());


        }
    }


}
