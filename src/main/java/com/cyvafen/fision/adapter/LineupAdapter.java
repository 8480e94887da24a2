/*
 * Binds a list of channel data to rows showing channel name and number. Row shading alternates by
 * position, and each row has three markers, for HD, replay and a bulk flag. updateList swaps in a
 * new list and redraws every row.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.lineup.ChannelData;

import java.util.ArrayList;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.MyViewHolder> {

    private final Context mContext;
    private ArrayList<ChannelData> mChannelList;

    public LineupAdapter(final Context context, final ArrayList<ChannelData> mChannelList) {
        this.mContext = context;
        this.mChannelList = mChannelList;
    }

    /**
     * Replaces the list reference held by the adapter, and notifyDataSetChanged rebinds all rows
     * since no finer change is reported.
     */
    public void updateList(final ArrayList<ChannelData> channelList) {
        this.mChannelList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lineup_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
        // Both branches set a color because holders are recycled; even positions get app_bg_color
        // and odd ones white, so rows 0, 2 and 4 share one shade.
        if (i % 2 == 0){
            viewHolder.mLLRoot.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg_color));
        }else{
            viewHolder.mLLRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        viewHolder.mTVName.setText(mChannelList.get(i).getChannelName());
        viewHolder.mTVNumber.setText(mChannelList.get(i).getChannelNumber());

        // HD shows only when the resolution name is "HD" in any case and the rate code product
        // lacks "FTV+"; both fields must be non-null or the call throws.
        if (mChannelList.get(i).getResolutionName().equalsIgnoreCase("HD") && !mChannelList.get(i).getRatecodeProduct().contains("FTV+")) {
            viewHolder.mIVHD.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            viewHolder.mIVHD.setVisibility(View.INVISIBLE);
        }

        // Replay uses exact equals with "1", while the bulk flag below compares ignoring case.
        if (mChannelList.get(i).getIsReplay().equals("1")) {
            viewHolder.mIVReplay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIVReplay.setVisibility(View.INVISIBLE);
        }

        if(mChannelList.get(i).getIsBulk().equalsIgnoreCase("1")){
            viewHolder.mCardRedDot.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mCardRedDot.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mChannelList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTVName, mTVNumber;
        private final ImageView mIVHD, mIVReplay;
        private final CardView mCardRedDot;
        private final LinearLayout mLLRoot;

        public MyViewHolder(View view) {
            super(view);
            mLLRoot = view.findViewById(R.id.ll_root);
            mTVName = view.findViewById(R.id.tv_name);
            mTVNumber = view.findViewById(R.id.tv_number);
            mIVHD = view.findViewById(R.id.iv_hd);
            mIVReplay = view.findViewById(R.id.ivReplay);
            mCardRedDot = view.findViewById(R.id.red_dot);
        }
    }
}
