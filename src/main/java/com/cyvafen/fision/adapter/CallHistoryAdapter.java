/*
 * Shows call records one per row, binding each CallDetails field to its own TextView in the call
 * history cell. updateList replaces the backing list and triggers a full refresh.
 */
package com.cyvafen.fision.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.call_history.CallDetails;

import java.util.ArrayList;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> {

    private ArrayList<CallDetails> list;

    public CallHistoryAdapter(final ArrayList<CallDetails> list) {
        this.list = list;

    }

    /**
     * Clears the old list before replacing it. If the caller passes the same list instance, it is
     * kept as-is and the adapter refreshes from it.
     */
    public void updateList(final ArrayList<CallDetails> list) {
        // Clearing empties the list object the adapter held until now, so any caller still keeping
        // a reference to it sees it emptied too.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CallHistoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new CallHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.call_history_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CallHistoryViewHolder holder, final int position) {

        holder.mTVDate.setText(list.get(position).getCallDate());
        holder.mTVLocation.setText(list.get(position).getDestinationCode());
        holder.mTVPhone.setText(list.get(position).getPhoneCalled());
        holder.mTVTime.setText(list.get(position).getCallTime());
        holder.mTVDuration.setText(list.get(position).getDuration());
        // The charge is prefixed with a dollar sign exactly as received, so a charge of "1.50"
        // shows as "$1.50" with no number formatting.
        final String s = "$" + list.get(position).getCharge();
        holder.mTVCost.setText(s);
        holder.mTVType.setText(list.get(position).getCallTypeDesc());
    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so the list passed in must not be null.
        return list.size();
    }

    protected static class CallHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTVDate;
        private final TextView mTVLocation;
        private final TextView mTVPhone;
        private final TextView mTVTime;
        private final TextView mTVDuration;
        private final TextView mTVCost;
        private final TextView mTVType;

        public CallHistoryViewHolder(@NonNull final View itemView) {
            super(itemView);

            mTVDate = itemView.findViewById(R.id.tv_date);
            mTVLocation = itemView.findViewById(R.id.tv_location);
            mTVPhone = itemView.findViewById(R.id.tv_phone);
            mTVTime = itemView.findViewById(R.id.tv_time);
            mTVDuration = itemView.findViewById(R.id.tv_duration);
            mTVCost = itemView.findViewById(R.id.tv_cost);
            mTVType = itemView.findViewById(R.id.tv_type);
        }
    }
}
