/*
 * Lists FAQ article search results and shows each title with a marker for its kind. The marker is
 * a PDF text label, a right arrow for FAQ and HTML articles, or a video icon whose image is the
 * YouTube thumbnail fetched through the shared Volley image loader. Tapping a row hands the
 * matching FaqArticleListItem to the SearchItemDetail callback. The adapter keeps the list
 * reference given to its constructor and has no method to replace it, so the caller owns any
 * change to that list.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.VolleySingleton;

import java.util.List;

public class FaqHelpSearchResultAdapter extends RecyclerView.Adapter<FaqHelpSearchResultAdapter.FaqHelpSearchResultViewHolder> {
    private final List<FaqArticleListItem> mSearchResultList;
    private final SearchItemDetail mCallback;

    public FaqHelpSearchResultAdapter(List<FaqArticleListItem> mSearchResultList, Context mContext, SearchItemDetail CallBack) {
        this.mSearchResultList = mSearchResultList;
        this.mCallback = CallBack;
    }

    @NonNull
    @Override
    public FaqHelpSearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FaqHelpSearchResultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_faq_help_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FaqHelpSearchResultViewHolder faqHelpSearchResultViewHolder, final int position) {
        FaqArticleListItem itemDetail = mSearchResultList.get(position);
        faqHelpSearchResultViewHolder.mTxtTitle.setText(itemDetail.getArticle_title());
        // Each case makes exactly one icon visible. An unknown type leaves the visibility from the
        // previously bound row, as does a null type.
        switch (String.valueOf(itemDetail.getArticleType())) {
            case "PDFFILE":
                faqHelpSearchResultViewHolder.mTxtPdfIcon.setVisibility(View.VISIBLE);
                faqHelpSearchResultViewHolder.mImgRightArrow.setVisibility(View.INVISIBLE);
                faqHelpSearchResultViewHolder.mImgVideoIcon.setVisibility(View.INVISIBLE);
                break;
            case "FAQ":
            case "HTMLARTICLE":
                faqHelpSearchResultViewHolder.mTxtPdfIcon.setVisibility(View.INVISIBLE);
                faqHelpSearchResultViewHolder.mImgRightArrow.setVisibility(View.VISIBLE);
                faqHelpSearchResultViewHolder.mImgVideoIcon.setVisibility(View.INVISIBLE);
                break;
            case "YOUTUBEVIDEO":
                faqHelpSearchResultViewHolder.mTxtPdfIcon.setVisibility(View.INVISIBLE);
                faqHelpSearchResultViewHolder.mImgRightArrow.setVisibility(View.INVISIBLE);
                faqHelpSearchResultViewHolder.mImgVideoIcon.setVisibility(View.VISIBLE);


                // The thumbnail is requested only when a URL is present. Without one, the video
                // icon keeps whatever image it already had.
                if (faqHelpSearchResultViewHolder.mImgVideoIcon != null && itemDetail != null && itemDetail.getThumbnail() != null) {
                    // The loader comes from VolleySingleton, built on the application context, so
                    // one loader is shared across all rows.
                    ImageLoader imageLoader = VolleySingleton.getInstance(HotwireApplication.getInstance().getApplicationContext()).
                            getImageLoader();
                    // The image listener uses the live TV drawable as both the default image and
                    // the error image for the icon.
                    imageLoader.get(itemDetail.getThumbnail(), ImageLoader.getImageListener(faqHelpSearchResultViewHolder.mImgVideoIcon, R.drawable.ic_live_tv_black_24dp, R.drawable.ic_live_tv_black_24dp));
                    // setImageUrl gives the URL and the loader to the NetworkImageView, which then
                    // fetches and shows the bitmap itself.
                    faqHelpSearchResultViewHolder.mImgVideoIcon.setImageUrl(itemDetail.getThumbnail(), imageLoader);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list's size each time it is asked.
        return mSearchResultList.size();
    }

    public interface SearchItemDetail {
        void openSearchItemPage(FaqArticleListItem faqArticleListItem);
    }

    class FaqHelpSearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTxtTitle;
        private final TextView mTxtPdfIcon;
        private final NetworkImageView mImgVideoIcon;
        private final ImageView mImgRightArrow;

        public FaqHelpSearchResultViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txt_faq_help_search_item_name);
            mTxtPdfIcon = view.findViewById(R.id.txt_faq_help_pdf_icon);
            mImgVideoIcon = view.findViewById(R.id.img_faq_help_video_icon);
            mImgRightArrow = view.findViewById(R.id.img_faq_help_right_arrow_icon);

            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            Log.d("item", "onClick " + getAdapterPosition() + " ");

            // The clicked item is looked up by the holder's adapter position at click time, not by
            // a position saved at bind.
            mCallback.openSearchItemPage(mSearchResultList.get(getAdapterPosition()));
        }
    }
}
