/*
 * Lists channels that match an EPG search and pairs each channel with the event list at the same
 * index in a second list. Each row shows the channel ID and name, the title of the first event
 * that has not yet ended, and two actions. One action broadcasts the channel's guide position so a
 * guide can scroll to it; the other passes the channel ID to the IChannelClickInterface callback.
 * changeInput swaps only the channel list, so the event list must still line up by index with any
 * list passed in and be at least as long.
 */
package com.cyvafen.fision.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.epgCanvas.EPGChannel;
import com.cyvafen.fision.epgCanvas.EPGEvent;

import java.util.ArrayList;
import java.util.List;

public class EpgAtoSearchAdapter extends RecyclerView.Adapter<EpgAtoSearchAdapter.MyViewHolder> {

    private List<EPGChannel> filteredChannelList;
    private final ArrayList<List<EPGEvent>> filteredEventList;
    Context context;
    /**
     * this is the callback object.
     */
    private final IChannelClickInterface iChannelClickInterface;

    public EpgAtoSearchAdapter(Context con, ArrayList<EPGChannel> Channels, String input, ArrayList<List<EPGEvent>> list, IChannelClickInterface channelClickInterface) {
        context = con;
        filteredChannelList = Channels;
        filteredEventList = list;
        iChannelClickInterface = channelClickInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context)
                .inflate(R.layout.epg_search_auto_layout, null, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Shows the ID and the name joined by a space; for example, ID 7 and name News give "7
        // News".
        holder.channelNumber.setText(filteredChannelList.get(position).getChannelID().concat(" ").concat(filteredChannelList.get(position).getName()));
        List<EPGEvent> list = filteredEventList.get(position);
        // Uses the title of the first event whose end time is still in the future. If none
        // qualifies, the title is left empty.
        holder.channelName.setText("");
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getEnd() > System.currentTimeMillis()) {
                holder.channelName.setText(list.get(j).getTitle());
                break;
            }
        }
        // The tag carries the channel bound to this row, so the click handler reads it from the
        // view at click time.
        holder.mTxtJumpToChannel.setTag(filteredChannelList.get(position));
        holder.mTxtJumpToChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    EPGChannel epgChannel = (EPGChannel) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("EPGPOS", epgChannel.getPos());
                    // A receiver registered for the action GuideScrollEPGReciever gets the
                    // channel's pos under the EPGPOS extra.
                    intent.setAction("GuideScrollEPGReciever");
                    context.sendBroadcast(intent);
                }
            }
        });
        holder.mTxtWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound and looks it up in the channel
                // list as it is at click time.
                iChannelClickInterface.OnWatchonTVClick(filteredChannelList.get(position).getChannelID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredChannelList.size();
    }

    /**
     * Replaces the channel list and redraws every row. The event lists are not replaced and are
     * still read by the new positions.
     */
    public void changeInput(ArrayList<EPGChannel> Search) {
        filteredChannelList = Search;
        this.notifyDataSetChanged();
    }

    public interface IChannelClickInterface {
        void OnWatchonTVClick(String channelid);
    }

    static
    class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView channelNumber;
        final TextView channelName;
        final TextView mTxtJumpToChannel;
        final TextView mTxtWatchNow;


        MyViewHolder(View itemView) {
            super(itemView);
            channelNumber = itemView.findViewById(R.id.mTxtChannelNo);
            channelName = itemView.findViewById(R.id.mTxtChannelName);
            mTxtJumpToChannel = itemView.findViewById(R.id.mTxtJumpToChannel);
            mTxtWatchNow = itemView.findViewById(R.id.mTxtWatchNow);
        }
    }
}
