/*
 * Channel lineup list: each row shows the channel number, name, a logo loaded through the Volley
 * image loader with a fallback drawable, and replay and HD badges driven by "1" flags.
 * updateChannelList swaps the list reference and refreshes all rows. Binding checks the position
 * against the list size and catches exceptions, so a bad entry leaves a partly filled row instead
 * of stopping the list. Taps report the row view's tag and its current binding position to the
 * listener.
 */
package com.cyvafen.fision.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.network.VolleySingleton;
import com.cyvafen.fision.response_models_v2.ChannelListResponse;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the one it is given.
     */
    private List<ChannelListResponse.Channels> mChannelItemList = new ArrayList<>();
    private final AccountListItemClickListener mAccountListItemClickListener;
    private final Context mContext;

    public ChannelListAdapter(List<ChannelListResponse.Channels> mChannelItemList, Context mContext, AccountListItemClickListener accountListItemClickListener) {
        this.mChannelItemList = mChannelItemList;
        this.mContext = mContext;
        this.mAccountListItemClickListener = accountListItemClickListener;
    }

    @Override
    public ChannelListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int rowType) {
        final View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_line_up_list_item, parent, false);
        return new MyViewHolder(listItem);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateChannelList(final List<ChannelListResponse.Channels> mChannelItemList) {
        try {
            // Keeps the caller's list by reference; later changes to it show up at the next bind
            // or count.
            this.mChannelItemList = mChannelItemList;
            notifyDataSetChanged();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        try {
            // A null list or an out-of-range position leaves the holder with whatever it showed
            // before.
            if (mChannelItemList != null && listPosition < mChannelItemList.size()) {
                final ChannelListResponse.Channels channelListData = mChannelItemList.get(listPosition);

                // Wrapped separately so a failure setting the number still lets the name, logo and
                // badges be bound.
                try {
                    holder.number.setText(channelListData.getNumber());
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

                holder.name.setText(channelListData.getName_channel());
                // A null or empty logo URL shows the local TV icon instead of loading from the
                // network.
                if (channelListData.logo != null && !channelListData.logo.equals("")) {
                    final ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
                    holder.channelLogoIcon.setImageUrl(channelListData.logo, imageLoader);
                } else {
                    holder.channelLogoIcon.setImageResource(R.drawable.ic_nav_tvoff);
                }

                // Only the exact string "1" shows a badge. The replay icon uses GONE and gives up
                // its space, while the HD icon uses INVISIBLE and keeps its space.
                if (channelListData.getReplay_out().equals("1")) {
                    holder.replayIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.replayIcon.setVisibility(View.GONE);
                }

                if (channelListData.getHd().equals("1")) {
                    holder.hdIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.hdIcon.setVisibility(View.INVISIBLE);
                }

            }
        } catch (final Exception ex) {
            // Any exception after the number step skips the remaining fields for this row.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mChannelItemList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView number;
        final TextView name;
        final ImageView replayIcon;
        final NetworkImageView channelLogoIcon;
        final ImageView hdIcon;

        MyViewHolder(final View itemView) {
            super(itemView);
            this.number = itemView.findViewById(R.id.tv_number);
            this.name = itemView.findViewById(R.id.tv_name);
            this.replayIcon = itemView.findViewById(R.id.replay_icon);
            this.channelLogoIcon = itemView.findViewById(R.id.channel_logo_icon);
            this.hdIcon = itemView.findViewById(R.id.hd_icon);
            // The tag is always 0 here, so the listener's first argument is 0 for every row.
            itemView.setTag(0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            // The position is read at click time, so it matches the row after inserts or removals.
            mAccountListItemClickListener.onItemClick((Integer) view.getTag(), getBindingAdapterPosition());
        }
    }
}
