/*
 * Shows one flat list of guide program search results where entries flagged by isIsaddHeader
 * render as day header rows and all others as program rows. When attached to a RecyclerView it
 * registers a StickHeaderItemDecoration with itself as the StickyHeaderInterface, so the
 * decoration learns header positions, layout and text from the same list the rows use. The list is
 * replaced wholesale through setHeaderAndData, and row clicks go to the listener set through
 * setiChannelItemClickInterface.
 */
package com.cyvafen.fision.ui.stickyHeader;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.GuideProgramInfoListAdapter;
import com.cyvafen.fision.responseModels.GuideProgramSearchinfolistAllResponse;

import java.util.ArrayList;
import java.util.List;

public class StickyRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickHeaderItemDecoration.StickyHeaderInterface {
    private static final String TAG = "StickyRecyclerAdapter";
    /**
     * Holds header and program entries together in display order; every position in this class
     * indexes it directly.
     */
    private List<GuideProgramSearchinfolistAllResponse> mData = new ArrayList<>();
    /**
     * Stays null until setiChannelItemClickInterface is called; program rows call it on click.
     */
    private GuideProgramInfoListAdapter.IChannelItemClickInterface iChannelItemClickInterface;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach adds one more decoration, so attaching the adapter to two RecyclerViews
        // gives each its own.
        recyclerView.addItemDecoration(new StickHeaderItemDecoration(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 matches what getItemViewType returns for header entries; any other type,
        // including the default 0, inflates a program row.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemguidesearchlistheader, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guidesearchlistinfo_v2, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders take the position and fetch their own data through
        // getHeaderDataInPosition.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(getDataInPosition(position));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(position);
        }

    }


    @Override
    public final int getItemViewType(int position) {
        // Final, so the header flag always wins: a flagged entry is type 1 whatever getViewType
        // would return.
        if (mData.get(position).isIsaddHeader()) {
            return 1;
        } else {
            return getViewType(position);
        }

    }


    /**
     * Hook for subclasses to vary non-header types; a subclass returning 1 here would get the
     * header layout from onCreateViewHolder.
     */
    protected int getViewType(int pos) {
        return 0;
    }


    @Override
    public boolean isHeader(int itemPosition) {
        // Reads the same flag as getItemViewType, so the sticky header and the in-list header rows
        // agree.
        return mData.get(itemPosition).isIsaddHeader();
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Same layout as the in-list header row, so bindHeaderData finds tv_heading in it.
        return R.layout.itemguidesearchlistheader;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Any exception, such as a missing view or a bad position, is printed and swallowed,
        // leaving the header text unchanged.
        try {
            TextView text = ((TextView) header.findViewById(R.id.tv_heading));
            text.setText(getHeaderDataInPosition(headerPosition).getConvertday());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Walks back from the item to the nearest header; falls back to position 0.
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // For entries [H, a, b, H, c], item 4 checks 4 then 3 and returns 3; item 2 checks 2, 1, 0
        // and returns 0. itemPosition must be a valid index, because the do-while tests it before
        // any range check.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }


    public void setHeaderAndData(List<GuideProgramSearchinfolistAllResponse> datas, Object header) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Stores the caller's list itself, and the adapter is not notified here, so callers must
        // notify it after the call.
        this.mData = datas;
        Log.e(TAG, "setHeaderAndData: " + mData.size());

    }


    protected GuideProgramSearchinfolistAllResponse getDataInPosition(int position) {
        return mData.get(position);
    }

    /**
     * Header data is simply the entry at the header position in the shared list.
     */
    protected GuideProgramSearchinfolistAllResponse getHeaderDataInPosition(int position) {
        return mData.get(position);
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tv_heading);
        }

        void bindData(final int position) {

            // The position comes straight from onBindViewHolder, so it indexes mData.
            final GuideProgramSearchinfolistAllResponse response = getHeaderDataInPosition(position);
            tvHeader.setText(response.getConvertday());
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel,
                tv_timing,
                tv_rating;

        LinearLayout ll_parent;

        ImageView recodingstatus;

        ViewHolder(View itemView) {
            super(itemView);
            tv_channel = itemView.findViewById(R.id.tv_channel);
            tv_timing = (TextView) itemView.findViewById(R.id.tv_timing);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            recodingstatus = itemView.findViewById(R.id.recodingstatus);
        }

        void bindData(final GuideProgramSearchinfolistAllResponse response) {
            // If any step throws, for example when there is no episode title and getProgram is
            // null, later fields keep whatever the recycled row showed before.
            try {
            // Uses the episode title when it is non-empty, otherwise the program title.
            if (response.getEpisodeTitle() != null && !response.getEpisodeTitle().equalsIgnoreCase("")) {
                tv_channel.setText(response.getEpisodeTitle());
            } else {
                tv_channel.setText(response.getProgram().getTitle());
            }

            // Java writes a null part as "null", so channel "7" and call sign "ABC" give "7 ABC";
            // the null check below blanks the text instead.
            String channelNoStr = response.getChannelNumber() + " " + response.getCallSign();
            String strTimimg = response.getStarttime() + " - " + response.getEndtime();

            if (response.getChannelNumber() != null) {
                tv_rating.setText(channelNoStr);
            } else {
                tv_rating.setText("");

            }
            tv_timing.setText(strTimimg);
                // Only the first true flag in this order sets the icon: series recording,
                // scheduled recording, schedule conflict, series conflict. Series icons use
                // FIT_CENTER and single-recording icons use CENTER.
                if (response.isIsseriesRecording()) {
                    recodingstatus.setVisibility(View.VISIBLE);
                    recodingstatus.setImageDrawable(recodingstatus.getContext().getResources().getDrawable(R.drawable.ic_series_recording));
                    recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (response.isScheduleRecoding()) {
                    recodingstatus.setVisibility(View.VISIBLE);
                    recodingstatus.setImageDrawable(recodingstatus.getContext().getResources().getDrawable(R.drawable.ic_recording));
                    recodingstatus.setScaleType(ImageView.ScaleType.CENTER);
                } else if (response.isScheduleConflict()) {
                    recodingstatus.setVisibility(View.VISIBLE);
                    recodingstatus.setImageDrawable(recodingstatus.getContext().getResources().getDrawable(R.drawable.ic_recording_conflict));
                    recodingstatus.setScaleType(ImageView.ScaleType.CENTER);
                } else if (response.isSeriesConflict()) {
                    recodingstatus.setVisibility(View.VISIBLE);
                    recodingstatus.setImageDrawable(recodingstatus.getContext().getResources().getDrawable(R.drawable.ic_series_recording_conflict));
                    recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    // INVISIBLE keeps the icon's space, and it clears an icon left by a recycled
                    // row.
                    recodingstatus.setVisibility(View.INVISIBLE);
                    recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            // Set again on every bind and capturing this response, so a recycled row reports the
            // entry it shows now; the listener must be set before a row is clicked.
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iChannelItemClickInterface.onListItemClick(response);
                }
            });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void setiChannelItemClickInterface(GuideProgramInfoListAdapter.IChannelItemClickInterface iChannelItemClickInterface) {
        this.iChannelItemClickInterface = iChannelItemClickInterface;
    }


}
