/*
 * Lists FAQ articles in a RecyclerView, styling each row by its article type and passing taps on
 * openable rows back to the owner. onBindViewHolder uses the type string to set the title size and
 * to choose which of the PDF label, right arrow and video thumbnail appear. The holder's click
 * handler reads the same list by the row's current adapter position. It forwards the item to
 * TabItemDetail.openItemPage unless the type is one of the three subsection kinds. The list is
 * kept by reference, so a caller that changes it must notify the adapter.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.VolleySingleton;

import java.util.List;

public class FaqHelpTabsAdapter extends RecyclerView.Adapter<FaqHelpTabsAdapter.FaqHelpSearchResultViewHolder> {

    private final List<FaqArticleListItem> mResultList;
    private final TabItemDetail mCallback;

    public FaqHelpTabsAdapter(Context context, List<FaqArticleListItem> result, TabItemDetail callback) {
        mResultList = result;
        mCallback = callback;
    }

    @Override
    public FaqHelpSearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqHelpSearchResultViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_tab_faq_help_result, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqHelpSearchResultViewHolder holder, int position) {
        FaqArticleListItem item = mResultList.get(position);
        holder.mTxtTitle.setText(item.getArticle_title());

        item.getArticleType();

        // Items without a type are shown as headings
        String itemViewType;
        if (item.getArticleType() == null)
            itemViewType = "HEADING";
        else
            itemViewType = item.getArticleType();

        // Matching here is exact and case-sensitive, while onClick compares with equalsIgnoreCase.
        // A type that matches no case changes none of the row's sizes or visibilities.
        switch (itemViewType){
            case "HEADING":
                // Headings and subsections hide all three indicators with GONE, so they take up no
                // space. Leaf rows below use INVISIBLE for the indicators they don't show, so that
                // space stays reserved.
                holder.mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                holder.mTxtPdfIcon.setVisibility(View.GONE);
                holder.mImgRightArrow.setVisibility(View.GONE);
                holder.mImgVideoIcon.setVisibility(View.GONE);
                break;
            case "SUBSECTION":
            case "FEATURE_VIDEO_SUB_SECTION":
            case "FEATURE_PDF_SUB_SECTION":
                holder.mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.mTxtPdfIcon.setVisibility(View.GONE);
                holder.mImgRightArrow.setVisibility(View.GONE);
                holder.mImgVideoIcon.setVisibility(View.GONE);
                break;
            case "YOUTUBEVIDEO":
                holder.mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.mTxtPdfIcon.setVisibility(View.INVISIBLE);
                holder.mImgRightArrow.setVisibility(View.INVISIBLE);

                // The thumbnail view is made visible before the URL check. Without a URL, no image
                // is requested and the view keeps its current image.
                holder.mImgVideoIcon.setVisibility(View.VISIBLE);
                if (holder.mImgVideoIcon != null && item != null && item.getThumbnail()!=null) {
                    // The app-wide Volley ImageLoader is obtained through the application context,
                    // not the row's context.
                    ImageLoader imageLoader = VolleySingleton.getInstance(HotwireApplication.getInstance().getApplicationContext()).getImageLoader();
                    // The listener uses the live-TV drawable as both placeholder and error image.
                    // setImageUrl then binds the same URL to the NetworkImageView, which loads
                    // through the same loader.
                    imageLoader.get(item.getThumbnail(),
                            ImageLoader.getImageListener(holder.mImgVideoIcon,
                                    R.drawable.ic_live_tv_black_24dp, R.drawable.ic_live_tv_black_24dp));

                    holder.mImgVideoIcon.setImageUrl(item.getThumbnail(), imageLoader);

                    Log.d("item","YOUTUBEVIDEO if " + item.getThumbnail() + " :  title : " + item.getArticle_title());
                }
                else {
                    Log.d("item","YOUTUBEVIDEO Else " + item.getThumbnail());
                }
                break;
            case "HTMLARTICLE":
            case "FAQ":
                // Article, FAQ and PDF rows show exactly one indicator: the arrow for HTMLARTICLE
                // and FAQ, and the PDF label for PDFFILE.
                holder.mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.mTxtPdfIcon.setVisibility(View.INVISIBLE);
                holder.mImgRightArrow.setVisibility(View.VISIBLE);
                holder.mImgVideoIcon.setVisibility(View.INVISIBLE);
                break;
            case "PDFFILE":
                holder.mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.mTxtPdfIcon.setVisibility(View.VISIBLE);
                holder.mImgRightArrow.setVisibility(View.INVISIBLE);
                holder.mImgVideoIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /**
     * This is an inner class rather than static, so onClick can reach the adapter's list and
     * callback.
     */
    class FaqHelpSearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTxtTitle;
        private final ImageView mImgRightArrow;
        private final NetworkImageView mImgVideoIcon;
        private final TextView mTxtPdfIcon;

        public FaqHelpSearchResultViewHolder(View itemView) {
            super(itemView);

            mTxtTitle = (TextView) itemView.findViewById(R.id.txt_faq_help_tab_item_name);
            mTxtPdfIcon = (TextView) itemView.findViewById(R.id.txt_faq_help_tab_pdf_icon);
            mImgVideoIcon = (NetworkImageView) itemView.findViewById(R.id.img_faq_help_tab_video_icon);
            mImgRightArrow = (ImageView) itemView.findViewById(R.id.img_faq_help_tab_right_arrow_icon);

            // The whole row is the tap target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            Log.d("item","onClick " + getAdapterPosition() + " ");

            // The item is looked up by the holder's current adapter position, not the position it
            // was bound at.
            FaqArticleListItem item = mResultList.get(getAdapterPosition());

            // Subsection rows are not clickable
            if ("FEATURE_PDF_SUB_SECTION".equalsIgnoreCase(item.getArticleType())) {

            }
            else if ("FEATURE_VIDEO_SUB_SECTION".equalsIgnoreCase(item.getArticleType())) {

            }
            else if ("SUBSECTION".equalsIgnoreCase(item.getArticleType())) {

            }
            else {
                // Every type not listed above reaches this branch, including HEADING and a null
                // type. equalsIgnoreCase with a null argument returns false, so a null-typed
                // heading row still opens.
                mCallback.openItemPage(item);
            }
        }
    }

    /**
     * The owner implements this to open the detail page for a tapped article.
     */
    public interface TabItemDetail {
        void openItemPage(FaqArticleListItem item);
    }
}
