/*
 * Shows support options as RecyclerView rows from one shared layout, each either a bold header or
 * an icon-and-title entry. A left icon of 0 selects the header form, and any other value becomes
 * the entry's image resource. Taps on entry rows go to the OnOptionClickListener passed in, with
 * the icon id and the bound position. The option list is read directly on every bind and count,
 * and null counts as empty.
 */
package com.cyvafen.fision.adapter.support;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.OnOptionClickListener;
import com.cyvafen.fision.model.support.SupportOption;

import java.util.ArrayList;

public class SupportOptionsAdapter extends RecyclerView.Adapter<SupportOptionsAdapter.CustomViewHolder> {

    private final ArrayList<SupportOption> mSupportOptionArrayList;

    private final OnOptionClickListener mListener;

    public SupportOptionsAdapter(final Context context, final ArrayList<SupportOption> supportOptionArrayList,
                                 final OnOptionClickListener mListener) {
        this.mSupportOptionArrayList = supportOptionArrayList;
        this.mListener = mListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates from the parent's context and leaves attaching to RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_option_item,parent,false);

        return new CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int pos) {

        // Resets header, entry and border to GONE, so a recycled holder carries no leftover parts
        // from its previous row.
        holder.tvFL.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.mBorder.setVisibility(View.GONE);

        // Icon 0 picks the header form, with the name in bold and no image set.
        if(mSupportOptionArrayList.get(pos).getLeftIcon() == 0){
            holder.mTVHeader.setText(mSupportOptionArrayList.get(pos).getName ());
            holder.mTVHeader.setTypeface (null,Typeface.BOLD);
            holder.tvFL.setVisibility(View.VISIBLE);
        }else{
            holder.layout.setVisibility(View.VISIBLE);
            (holder.leftIcon).setImageResource (mSupportOptionArrayList.get(pos).getLeftIcon ());
            holder.tvTitleName.setText (mSupportOptionArrayList.get(pos).getName ());
        }

        // The separator border can appear under a header or an entry row.
        if(mSupportOptionArrayList.get(pos).isSeparator()){
            holder.mBorder.setVisibility(View.VISIBLE);
        }

        // Bound to the entry layout only, which stays GONE on headers, so header rows send no
        // clicks; the icon id and bind-time position are passed on.
        holder.layout.setOnClickListener((view)->{
            mListener.onOptionClick(mSupportOptionArrayList.get(pos).getLeftIcon(),pos);
        });

    }

    @Override
    public int getItemCount() {

        // Null or empty gives 0 rows; e.g. a list of 5 options gives 5.
        if(mSupportOptionArrayList == null || mSupportOptionArrayList.size() == 0){
            return 0;
        }

        return mSupportOptionArrayList.size();
    }


    /**
     * Public static so code outside the adapter can name the holder type; views are looked up once
     * per inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder{

        private final ImageView leftIcon;
        private final TextView tvTitleName;
        private final FrameLayout tvFL;
        private final TextView mTVHeader;
        private final RelativeLayout mBorder;
        private final LinearLayout layout;

        public CustomViewHolder(View itemView) {
            super(itemView);

            leftIcon = (ImageView) itemView.findViewById(R.id.img_left_icon);

            tvTitleName = (TextView)itemView.findViewById (R.id.tv_title);
            mTVHeader = (TextView)itemView.findViewById (R.id.tv_header);
            tvFL = (FrameLayout)itemView.findViewById (R.id.fl);

            layout = (LinearLayout)itemView.findViewById (R.id.ll);
            mBorder = (RelativeLayout)itemView.findViewById (R.id.bottom_border);

        }
    }
}
