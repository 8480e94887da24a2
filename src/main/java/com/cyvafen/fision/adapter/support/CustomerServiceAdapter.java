/*
 * Shows support options in a RecyclerView, with one shared row layout that acts as a header or as
 * a tappable entry. onCreateViewHolder inflates the row and caches its views in MyViewHolder.
 * onBindViewHolder resets every optional part, then reveals the header frame or the entry layout
 * from the option's left icon, and then the separator. Entry taps go to the
 * CustomerServiceInterface given in the constructor, with the icon id and position.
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

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.MyViewHolder> {

    private final Context mContext;
    private final CustomerServiceInterface customerServiceInterface;
    /**
     * Not copied; the adapter reads the caller's list directly on every bind and count.
     */
    private final ArrayList<SupportOption> mSupportOptionArrayList;

    public CustomerServiceAdapter(Context mContext, ArrayList<SupportOption> mSupportOptionArrayList, CustomerServiceInterface customerServiceInterface) {
        this.mContext = mContext;
        this.mSupportOptionArrayList = mSupportOptionArrayList;
        this.customerServiceInterface = customerServiceInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, because RecyclerView attaches the row
        // itself.
        return new MyViewHolder (LayoutInflater.from(mContext).inflate(R.layout.support_option_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Each bind starts from all-hidden, because a recycled holder still shows whatever the
        // last option it displayed left visible.
        holder.tvFL.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.mBorder.setVisibility(View.GONE);

        // An icon of 0 means no icon and marks a header; e.g. an option with icon 0 and a name
        // shows only that name in bold.
        if(mSupportOptionArrayList.get(pos).getLeftIcon() == 0){
            holder.mTVHeader.setText(mSupportOptionArrayList.get(pos).getName ());
            holder.mTVHeader.setTypeface (null,Typeface.BOLD);
            holder.tvFL.setVisibility(View.VISIBLE);
        }else{
            // Any nonzero icon is treated as a drawable resource id for the entry's left image.
            holder.layout.setVisibility(View.VISIBLE);
            (holder.leftIcon).setImageResource (mSupportOptionArrayList.get(pos).getLeftIcon ());
            holder.tvTitleName.setText (mSupportOptionArrayList.get(pos).getName ());
        }

        // A separator flag adds the bottom border on headers and entries alike.
        if(mSupportOptionArrayList.get(pos).isSeparator()){
            holder.mBorder.setVisibility(View.VISIBLE);
        }

        // Hidden header rows leave this layout GONE, so taps come only from entries; pos is the
        // value at bind time, not a fresh lookup.
        holder.layout.setOnClickListener(view -> customerServiceInterface.customerServiceItemClick(mSupportOptionArrayList.get(pos).getLeftIcon(),pos));
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0 rows, so the adapter can be built with a null list.
        if(mSupportOptionArrayList != null && mSupportOptionArrayList.size() > 0){
            return mSupportOptionArrayList.size ();
        }

        return 0;
    }

    public interface CustomerServiceInterface{
        /**
         * The first argument is the tapped option's left icon id, which callers can use to pick
         * the action.
         */
        void customerServiceItemClick(int itemViewType, int pos);
    }

    /**
     * Holds direct references to the six views each bind toggles, looked up once when the row is
     * inflated.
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
