/*
 * Feeds a sticky-header list of scheduled recordings from a caller-owned list of
 * PastRecordingsModelData. Rows that share a header id are grouped under one date header, whose
 * text comes from that row's getReordday value. getView fills in the title, HD badge, conflict
 * badge, episode title, time and a poster loaded through HotwireUtil.picassoGlobal. Both row and
 * header views are recycled through holder objects kept in the view tag. A tap on a row's details
 * area goes to the IScheduledinterface given at construction.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ScheduledRecordingAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * The list is held by reference, and positions index straight into it, so changes the caller
     * makes appear on the next rebind.
     */
    private final ArrayList<PastRecordingsModelData> pastRecordingsModelDataSettolist;
    private final Context context;
    private final IScheduledinterface iScheduledinterface;
    private final LayoutInflater inflater;


    public ScheduledRecordingAdapter(ArrayList<PastRecordingsModelData> pastRecordingsModelDataSettolist, Context context, IScheduledinterface inter) {
        this.pastRecordingsModelDataSettolist = pastRecordingsModelDataSettolist;
        this.context = context;
        this.iScheduledinterface = inter;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows the day text of the row at this position; the sticky-header library calls getHeaderId
     * to decide which adjacent rows share this one header.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        PastRecordingsModelData response = pastRecordingsModelDataSettolist.get(position);
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.scheduled_recording_list_date_item, parent, false);
            holder.tv_heading = (TextView) convertView.findViewById(R.id.day_of_week);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.tv_heading.setText(response.getReordday());
        return convertView;
    }

    /**
     * The id comes from the model, not the position, so adjacent rows with equal ids sit under one
     * shared header.
     */
    @Override
    public long getHeaderId(int position) {
        return pastRecordingsModelDataSettolist.get(position).getHeaderid();
    }

    /**
     * A null list and an empty list both give 0 rows.
     */
    @Override
    public int getCount() {
        if (pastRecordingsModelDataSettolist != null && pastRecordingsModelDataSettolist.size() > 0) {
            return pastRecordingsModelDataSettolist.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return pastRecordingsModelDataSettolist.get(position);
    }

    /**
     * The id is only the position, so it does not follow an item when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PastRecordingsModelData response = pastRecordingsModelDataSettolist.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.scheduled_recording_list_item, parent, false);
            holder.record_img = (ImageView) convertView.findViewById(R.id.record_img);

            holder.Txt_Title = (TextView) convertView.findViewById(R.id.Txt_Title);
            holder.Img_hd = (ImageView) convertView.findViewById(R.id.Img_hd);

            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.recorded_event_details);

            holder.record = (TextView) convertView.findViewById(R.id.record);
            holder.Txt_Timeslot = (TextView) convertView.findViewById(R.id.Txt_Timeslot);
            holder.Txt_ChannelName = (TextView) convertView.findViewById(R.id.Txt_ChannelName);

            holder.Img_arrow = (ImageView) convertView.findViewById(R.id.Img_arrow);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) (convertView.getTag());
        }

        // With a description the title reads as Title - "Desc", e.g. News - "Evening edition";
        // otherwise only the title is shown.
        if (String.valueOf(response.getRecord_Desc()).length() > 0) {
            holder.Txt_Title.setText(response.getRecord_Title() + " - \"" + response.getRecord_Desc() + "\"");
        } else {
            holder.Txt_Title.setText(response.getRecord_Title());
        }


        if (response.isHd() == false) {
            holder.Img_hd.setVisibility(View.GONE);
        } else {
            holder.Img_hd.setVisibility(View.VISIBLE);
        }

        // The label text is the same on every bind; only its visibility and icon change with the
        // conflict code below.
        holder.record.setText(context.getResources().getString(R.string.wontRec));


        // Conflict code -1 hides the label but keeps its space; 0 and 1 pick the single and series
        // conflict icons; any other value shows the label with no icon.
        if (response.getConflict_res() == -1) {
            holder.record.setVisibility(View.INVISIBLE);
        } else {
            holder.record.setVisibility(View.VISIBLE);
            if (response.getConflict_res() == 0) {
                holder.record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
            } else if (response.getConflict_res() == 1) {
                holder.record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording_conflict, 0, 0, 0);
            } else {
                holder.record.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
        }
        // INVISIBLE rather than GONE keeps the row height the same whether or not an episode title
        // exists.
        if (response.getEpisodeTitle() != null && response.getEpisodeTitle().length() > 0) {

            holder.Txt_ChannelName.setText(response.getEpisodeTitle());
            holder.Txt_ChannelName.setVisibility(View.VISIBLE);
        } else {

            holder.Txt_ChannelName.setVisibility(View.INVISIBLE);
        }

        String timeslot = "";
        timeslot = String.valueOf(response.getEndUtc()).length() > 0 ? response.getStarttime() + " - " + response.getEndUtc() : "";
        timeslot = String.valueOf(response.getStarttime()).length() > 0 ? String.valueOf(response.getStarttime()) : timeslot;
        holder.Txt_Timeslot.setText(timeslot);


        // The poster loads through the shared HotwireUtil helper, with a placeholder and an error
        // image passed in.
        hotwireUtil.picassoGlobal(context, holder.record_img, response.getPosterUri(), R.mipmap.ic_place_holder,
                R.mipmap.ic_error_image, 0, 0, 0,0
                );
        // The listener is set again on each bind so a recycled view reports the item now bound,
        // not the one it first showed.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iScheduledinterface.onScheduledItemClick(response);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row view is first inflated.
     */
    static class ViewHolder {
        ImageView Img_hd, Img_arrow;

        TextView record, Txt_Title, Txt_ChannelName, Txt_Timeslot;
        LinearLayout ll_parent;
        ImageView record_img;
    }


    private static class HeaderViewHolder {
        private TextView tv_heading;

    }

    /**
     * Callback for row taps; it receives the model object of the tapped row.
     */
    public interface IScheduledinterface {
        public void onScheduledItemClick(PastRecordingsModelData object);
    }

}
