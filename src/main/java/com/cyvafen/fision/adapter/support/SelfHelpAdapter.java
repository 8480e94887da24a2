/*
 * Binds a list of SupportOption entries to RecyclerView rows built from one layout. A zero left
 * icon marks a row as a bold header, and a nonzero one marks an entry whose icon is that resource.
 * A separator flag adds a bottom border to either kind. Clicks on entry rows go to
 * SelfHelpInterface with the option's icon id and the row position. A null list is treated as
 * empty.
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

public class SelfHelpAdapter extends RecyclerView.Adapter<SelfHelpAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<SupportOption> mSupportOptionArrayList;
    private final SelfHelpInterface selfHelpInterface;

    /**
     * Callback for entry taps: itemViewType carries the option's left icon resource id, pos the
     * row position.
     */
    public interface SelfHelpInterface{
        void selfHelpItemClick(int itemViewType, int pos);
    }

    public SelfHelpAdapter(final Context context, final ArrayList<SupportOption> supportOptionArrayList, final SelfHelpInterface SelfHelpInterface) {
        this.mContext = context;
        this.mSupportOptionArrayList = supportOptionArrayList;
        this.selfHelpInterface = SelfHelpInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the stored context for inflation; attachToRoot is false because RecyclerView adds
        // the row itself.
        return new MyViewHolder (LayoutInflater.from(mContext).inflate(R.layout.support_option_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Clearing all three parts first matters because holders are reused for rows of the other
        // kind.
        holder.tvFL.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.mBorder.setVisibility(View.GONE);

        // Zero left icon means header: the name goes in bold into the header text and the entry
        // layout stays hidden.
        if(mSupportOptionArrayList.get(pos).getLeftIcon() == 0){
            holder.mTVHeader.setText(mSupportOptionArrayList.get(pos).getName ());
            holder.mTVHeader.setTypeface (null,Typeface.BOLD);
            holder.tvFL.setVisibility(View.VISIBLE);
        }else{
            // Nonzero left icon means entry: the icon value is set as an image resource and the
            // name as the title.
            holder.layout.setVisibility(View.VISIBLE);
            (holder.leftIcon).setImageResource (mSupportOptionArrayList.get(pos).getLeftIcon ());
            holder.tvTitleName.setText (mSupportOptionArrayList.get(pos).getName ());
        }

        // The border is only ever turned on here; the reset above turns it off for rows without
        // the flag.
        if(mSupportOptionArrayList.get(pos).isSeparator()){
            holder.mBorder.setVisibility(View.VISIBLE);
        }

        // Only the entry layout is clickable, and it stays GONE on headers; e.g. tapping the third
        // row sends its icon id with pos 2.
        holder.layout.setOnClickListener(view -> selfHelpInterface.selfHelpItemClick(mSupportOptionArrayList.get(pos).getLeftIcon(),pos));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty, which keeps binding from reading a null list.
        if(mSupportOptionArrayList != null && mSupportOptionArrayList.size() > 0){
            return mSupportOptionArrayList.size ();
        }

        return 0;
    }

    /**
     * Finds each row's icon, title, header, border and entry container once, when the row view is
     * created.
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
