/*
 * Fills a RecyclerView from a list of SupportOption entries, and each row shows either a bold
 * section header or an icon-and-title entry. A left icon of 0 makes the row a header. Any other
 * value is used as a drawable resource id. Taps on entry rows are passed to AppInfoInterface with
 * that icon value and the row position, so the caller tells options apart by icon id. A null list
 * gives zero rows.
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
import com.cyvafen.fision.model.support.SupportOption;

import java.util.ArrayList;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.MyViewHolder> {

    private final Context mContext;
    private final AppInfoInterface appInfoInterface;
    /**
     * Held by reference, so later edits by the caller show only once the adapter is notified of
     * them.
     */
    private final ArrayList<SupportOption> mSupportOptionArrayList;

    public AppInfoAdapter(Context mContext, ArrayList<SupportOption> mSupportOptionArrayList, AppInfoInterface appInfoInterface) {
        this.mContext = mContext;
        this.mSupportOptionArrayList = mSupportOptionArrayList;
        this.appInfoInterface = appInfoInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder (LayoutInflater.from(mContext).inflate(R.layout.support_option_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {

        // Holders are recycled, so the three optional parts are hidden before each bind; otherwise
        // a reused header row would keep its header frame beside the entry layout.
        holder.tvFL.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.mBorder.setVisibility(View.GONE);

        // Icon id 0 is the header marker: only the bold header text is shown and no image resource
        // is set.
        if(mSupportOptionArrayList.get(pos).getLeftIcon() == 0){
            holder.mTVHeader.setText(mSupportOptionArrayList.get(pos).getName ());
            holder.mTVHeader.setTypeface (null,Typeface.BOLD);
            holder.tvFL.setVisibility(View.VISIBLE);
        }else{
            holder.layout.setVisibility(View.VISIBLE);
            (holder.leftIcon).setImageResource (mSupportOptionArrayList.get(pos).getLeftIcon ());
            holder.tvTitleName.setText (mSupportOptionArrayList.get(pos).getName ());
        }

        // The bottom border is decided apart from the header/entry choice, so either kind of row
        // can carry it.
        if(mSupportOptionArrayList.get(pos).isSeparator()){
            holder.mBorder.setVisibility(View.VISIBLE);
        }

        // The listener is on the entry layout, which headers leave GONE, so users can only tap
        // entry rows; the icon id goes out as the item type, with the position the row had when it
        // was bound.
        holder.layout.setOnClickListener(view -> appInfoInterface.appInfoItemClick(mSupportOptionArrayList.get(pos).getLeftIcon(),pos));
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0, so binding, which reads the list without a null check,
        // is never reached.
        if(mSupportOptionArrayList != null && mSupportOptionArrayList.size() > 0){
            return mSupportOptionArrayList.size ();
        }

        return 0;
    }

    public interface AppInfoInterface{
        /**
         * Gets the tapped row's left icon resource id and its adapter position.
         */
        void appInfoItemClick(int itemViewType, int pos);
    }

    /**
     * Caches the row's child views once per inflated item, so each bind does not search the view
     * tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        private final ImageView leftIcon;
        private final TextView tvTitleName;
        private final FrameLayout tvFL;
        private final TextView mTVHeader;
        private final RelativeLayout mBorder;
        private final LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            leftIcon = (ImageView) itemView.findViewById(R.id.img_left_icon);

            tvTitleName = (TextView) itemView.findViewById (R.id.tv_title);
            mTVHeader = (TextView) itemView.findViewById (R.id.tv_header);
            tvFL = (FrameLayout) itemView.findViewById (R.id.fl);

            layout = (LinearLayout) itemView.findViewById (R.id.ll);
            mBorder = (RelativeLayout) itemView.findViewById (R.id.bottom_border);
        }
    }
}
