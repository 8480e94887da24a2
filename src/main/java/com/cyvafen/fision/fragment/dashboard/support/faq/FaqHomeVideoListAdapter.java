/*
 * Lists FAQ video articles as rows with a title and a thumbnail image, and passes taps to an
 * AccountListItemClickListener. Construction may drop a leading section-header item. Binding fills
 * the title and starts thumbnail loading through Volley's ImageLoader, and each tap reports the
 * row's tag together with its adapter position. swap replaces the list and triggers a full redraw.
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

public class FaqHomeVideoListAdapter extends RecyclerView.Adapter<FaqHomeVideoListAdapter.MyViewHolder> {
    private final Context mContext;
    private final AccountListItemClickListener mAccountListItemClickListener;
    private List<FaqArticleListItem> mAccountItemList;
    /**
     * Set to the first item's article type when the list has items; otherwise it keeps its
     * starting text.
     */
    private String showThumb = "temp data";

    /**
     * Removes the first item from the passed list when its type is "FEATURE_VIDEO_SUB_SECTION" or
     * "SUBSECTION" and the list has two or more items. For example, [SUBSECTION, V1, V2] leaves
     * [V1, V2], and a one-item list is not touched.
     */
    public FaqHomeVideoListAdapter(List<FaqArticleListItem> items, Context context, AccountListItemClickListener listener) {
        mAccountItemList = items;
        mContext = context;
        mAccountListItemClickListener = listener;

        if (items != null && items.size() > 0) {
            showThumb = mAccountItemList.get(0).getArticleType();
            if (mAccountItemList != null && mAccountItemList.size() > 1) {
                if (showThumb.equals("FEATURE_VIDEO_SUB_SECTION") || showThumb.equals("SUBSECTION")) {
                    mAccountItemList.remove(0);
                }
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_faqhelp_home_vedio, parent, false);
        return new MyViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {

        // Exceptions in binding are printed and not rethrown, so one bad item does not stop the
        // RecyclerView from laying out other rows.
        try {
            FaqArticleListItem faqListItem = mAccountItemList.get(position);

            if (myViewHolder.title != null) {
                myViewHolder.title.setText(faqListItem.getArticle_title());
            }

            if (myViewHolder.mThumbnailImage != null) {
                if (faqListItem != null && faqListItem.getThumbnail() != null) {
                    ImageLoader mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
                    // getImageListener shows the TV drawable on the view while the image loads and
                    // also if loading fails. setImageUrl below then attaches the same URL to the
                    // NetworkImageView through the loader.
                    mImageLoader.get(faqListItem.getThumbnail(), ImageLoader.getImageListener(myViewHolder.mThumbnailImage, R.drawable.ic_live_tv_black_24dp,
                            R.drawable.ic_live_tv_black_24dp));
                    myViewHolder.mThumbnailImage.setImageUrl(faqListItem.getThumbnail(), mImageLoader);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        // Null and empty lists both report zero rows.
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


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        public final NetworkImageView mThumbnailImage;
        final int rowType;

        public MyViewHolder(View view, int type) {
            super(view);
            rowType = type;
            title = view.findViewById(R.id.tv_title);
            mThumbnailImage = view.findViewById(R.id.video_thumbnail);

            // Tag 2 marks a video article for the click listener
            view.setTag(2);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is looked up when the row is tapped, so the listener receives the index
            // at which this adapter currently holds the item.
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");

            //Has been set to video type in constructor of Viewholder

            mAccountListItemClickListener.onItemClick((Integer) view.getTag(), getBindingAdapterPosition());


        }
    }


}
