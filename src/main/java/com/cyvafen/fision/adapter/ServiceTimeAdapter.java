/*
 * Lists the time slots of one DateObject as from-to text rows. A tap reports to a
 * TimeListItemClickListener the slot's position, the date, and that slot's from and to times.
 * ServiceDateAdapter creates one of these for each date row.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.TimeListItemClickListener;
import com.cyvafen.fision.response_models_v2.service_time_response.DateObject;
import com.cyvafen.fision.util.HotwireUtil;

public class ServiceTimeAdapter extends RecyclerView.Adapter<ServiceTimeAdapter.MyViewHolder> {
    private final Context mContext;
    private final DateObject mDateObject;
    private final TimeListItemClickListener mItemClickListener;

    public ServiceTimeAdapter(final Context context, final DateObject dateObject, TimeListItemClickListener timeListItemClickListener) {
        mContext = context;
        mDateObject = dateObject;
        mItemClickListener = timeListItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.time_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both times use the HH:mm pattern, and every hyphen in the formatted text is then
        // replaced by the word "to".
        String txtTime=HotwireUtil.getInstance().scheduledFromToTime(mDateObject.getTimes().get(position).getFromTime(), mDateObject.getTimes().get(position).getToTime(),false, "HH:mm");
        holder.mTVTime.setText(txtTime.replace("-","to"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the slot whose from and to times are
                // sent to the listener.
                mItemClickListener.onItemClick(position,mDateObject.getDate(),mDateObject.getTimes().get(position).getFromTime(),mDateObject.getTimes().get(position).getToTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the number of time slots for this single date.
        return mDateObject.getTimes().size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTVTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTVTime = (TextView) itemView.findViewById(R.id.txt_schedule_appointment_time_slot);
        }
    }
}
