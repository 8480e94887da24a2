/*
 * Backs a sticky-header list of program airings, where each row shows a title, channel, time range
 * and recording-status icon. The StickyListHeaders library asks getHeaderId for each position and
 * starts a new header wherever the id changes. It fills that header through getHeaderView using
 * the item's converted day text, so items of one day must sit next to each other in the list. Row
 * and header views are recycled through convertView, with a ViewHolder stored as the view's tag.
 * Tapping a row passes its response object to IChannelItemClickInterface.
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
import com.cyvafen.fision.responseModels.GuideProgramSearchinfolistAllResponse;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// Program search results grouped under sticky day headers
public class GuideProgramInfoListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private static final int CONTENT_VIEW = 1;
    private static final int SECTION_VIEW = 0;
    private final ArrayList<GuideProgramSearchinfolistAllResponse> programSearchinfolistAllResponse;
    private final IChannelItemClickInterface iChannelItemClickInterface;
    /**
     * Created once from mContext, so getView and getHeaderView can inflate without fetching an
     * inflater each time.
     */
    private final LayoutInflater inflater;
    private final Context mContext;
    // Constructor
    public GuideProgramInfoListAdapter(ArrayList<GuideProgramSearchinfolistAllResponse> programList, IChannelItemClickInterface itemClickInterface, Context mContext) {
        this.programSearchinfolistAllResponse = programList;
        this.iChannelItemClickInterface=itemClickInterface;
        this.mContext=mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // A null list counts as 0 items. getItem and getView index the list directly, so the list
        // view calls them only for positions below this count.
        return (programSearchinfolistAllResponse!=null && programSearchinfolistAllResponse.size()>0) ? programSearchinfolistAllResponse.size():0;
    }

    @Override
    public Object getItem(int position) {
        return programSearchinfolistAllResponse.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final GuideProgramSearchinfolistAllResponse responseModel = programSearchinfolistAllResponse.get(position);
        // A fresh row is inflated and its child views are cached in a ViewHolder set as the tag. A
        // recycled row reuses that holder, so each field below is set on every call to replace the
        // previous item's values.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_guidesearchlistinfo, parent, false);

            holder.tv_channel=(TextView)convertView.findViewById(R.id.tv_channel);
            holder.tv_timing=(TextView)convertView.findViewById(R.id.tv_timing);
            holder.tv_rating=(TextView)convertView.findViewById(R.id.tv_rating);
            holder.ll_parent=(LinearLayout)convertView.findViewById(R.id.ll_parent);
            holder.recodingstatus=(ImageView)convertView.findViewById(R.id.recodingstatus);

            convertView.setTag(holder);
        }else {
            // Get viewholder we already created
           holder = (ViewHolder) convertView.getTag();
        }

        // A present, non-empty episode title is used first. Otherwise the program's own title is
        // shown, which relies on getProgram() being non-null.
        if(responseModel.getEpisodeTitle()!=null && !responseModel.getEpisodeTitle().equalsIgnoreCase(""))
            holder.tv_channel.setText(responseModel.getEpisodeTitle());
        else
            holder.tv_channel.setText(responseModel.getProgram().getTitle());

        // The text is built before the null check: channel 7 with call sign ABC gives "7 ABC".
        // When the channel number is null, the line is set to empty instead.
        String ratingtext=responseModel.getChannelNumber()+" "+responseModel.getCallSign();

        // A start of 8:00 PM and an end of 9:00 PM give "8:00 PM - 9:00 PM".
        String timingtext= responseModel.getStarttime()+ " - " + responseModel.getEndtime();

        if(responseModel.getChannelNumber()!=null)
            holder.tv_rating.setText(ratingtext);
        else
            holder.tv_rating.setText("");
        holder.tv_timing.setText(timingtext);



        // Status flags are checked in a fixed priority: series recording, single recording,
        // recording conflict, then series conflict. The first true flag picks the icon, so a
        // program that is series-recorded and also in conflict shows the series icon. Series icons
        // use FIT_CENTER and the others use CENTER.
        if (responseModel.isIsseriesRecording()){
            holder.recodingstatus.setVisibility(View.VISIBLE);
            holder.recodingstatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_series_recording));
            holder.recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else if (responseModel.isScheduleRecoding()){
            holder.recodingstatus.setVisibility(View.VISIBLE);
            holder.recodingstatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_recording));
            holder.recodingstatus.setScaleType(ImageView.ScaleType.CENTER);
        }

        else if (responseModel.isScheduleConflict()){
            holder.recodingstatus.setVisibility(View.VISIBLE);
            holder.recodingstatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_recording_conflict));
            holder.recodingstatus.setScaleType(ImageView.ScaleType.CENTER);
        }

        else if (responseModel.isSeriesConflict()){
            holder.recodingstatus.setVisibility(View.VISIBLE);
            holder.recodingstatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_series_recording_conflict));
            holder.recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else{
            // With no flag set, INVISIBLE keeps the icon's space reserved. The scale type is reset
            // because this holder may have shown another status before.
            holder.recodingstatus.setVisibility(View.INVISIBLE);
            holder.recodingstatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        // The listener captures this call's response object. A recycled row gets a new listener
        // that reports the item it now shows.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iChannelItemClickInterface.onListItemClick(responseModel);
            }
        });

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // The header text comes from the item at the position the library asks about, so all items
        // sharing a header id should carry the same converted day.
        final GuideProgramSearchinfolistAllResponse responseModel = programSearchinfolistAllResponse.get(position);
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.itemguidesearchlistheader, parent, false);
            holder.tv_heading = (TextView) convertView.findViewById(R.id.tv_heading);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.tv_heading.setText(responseModel.getConvertday());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
       // Neighbouring items with equal ids share one header. For example, ids 1, 1, 2 give two
       // headers, the first covering positions 0 and 1.
       return programSearchinfolistAllResponse.get(position).getHeaderid();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }




    static class ViewHolder {
        ImageView recodingstatus;
        TextView tv_channel,tv_rating,tv_timing;
        LinearLayout ll_parent;

    }

    private static class HeaderViewHolder {
        private TextView tv_heading;

    }


    /**
     * The owner implements this to receive the response object of a tapped row.
     */
    public interface IChannelItemClickInterface {

        void onListItemClick(GuideProgramSearchinfolistAllResponse channelobject);

    }

}
