/*
 * Shows a paged list of appointment dates, and each row holds its own nested RecyclerView of time
 * slots built by ServiceTimeAdapter. Binding the second-to-last row asks the OnLoadMoreListener
 * for more dates. The caller then swaps in the longer list with updateAdapter, which also says
 * whether this is the final page. The first row carries an intro heading, and the last row of the
 * final page shows an end-of-list text. Slot taps go from each nested adapter straight to the
 * TimeListItemClickListener passed here.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.TimeListItemClickListener;
import com.cyvafen.fision.response_models_v2.service_time_response.DateObject;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class ServiceDateAdapter extends RecyclerView.Adapter<ServiceDateAdapter.MyViewHolder> {
    private final Context mContext;
    private final OnLoadMoreListener mListener;
    private final TimeListItemClickListener mItemClickListener;
    private List<DateObject> mDateList;
    /**
     * True once the caller reports that no more dates can be loaded; only then does the last row
     * show its end marker.
     */
    private boolean mIsLast;

    public ServiceDateAdapter(final Context context, final List<DateObject> dateList, final OnLoadMoreListener listener, boolean isLast, TimeListItemClickListener itemClickListener) {
        mContext = context;
        mDateList = dateList;
        mListener = listener;
        mIsLast = isLast;
        mItemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.date_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Date strings are parsed with the yyyy-MM-dd pattern, so each DateObject's date must be
        // in that form.
        holder.mTVWeekDayName.setText(HotwireUtil.getInstance().getDayOfWeek(mDateList.get(position).getDate(), "yyyy-MM-dd"));
        holder.mTVDate.setText(HotwireUtil.getInstance().getAppointmentDateString(mDateList.get(position).getDate(), "yyyy-MM-dd"));
        // Each bind builds a fresh layout manager and ServiceTimeAdapter for this row's date, so a
        // recycled row never keeps the previous date's slots.
        holder.mRVTime.setHasFixedSize(true);
        holder.mRVTime.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRVTime.setAdapter(new ServiceTimeAdapter(mContext, mDateList.get(position), mItemClickListener));

        // With 10 dates this fires when row 8 binds, so more dates are requested before the user
        // reaches the end; a one-item list never triggers it, since the target position is -1.
        if (position == (mDateList.size() - 2)) {
            mListener.loadMore();
        }

        if (mIsLast && position == (mDateList.size() - 1)) {
            holder.mTVLastItem.setVisibility(View.VISIBLE);
        } else {
            holder.mTVLastItem.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a recycled row may have shown the header
        // before.
        if (position == 0) {
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.tVHeader.setText(mContext.getResources().getString(R.string.schedule_appointment));
            holder.tVBody.setText(mContext.getResources().getString(R.string.please_choose_available_window));
        }
        else {
            holder.llHeader.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mDateList.size();
    }

    /**
     * Replaces the whole list and redraws every row; isLast decides whether the new last row shows
     * the end marker.
     */
    public void updateAdapter(List<DateObject> list, final boolean isLast) {
        mDateList = list;
        mIsLast = isLast;
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTVWeekDayName;
        private final TextView mTVDate;
        private final RecyclerView mRVTime;
        private final TextView mTVLastItem;
        final LinearLayout llHeader;
        final TextView tVHeader,tVBody;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTVWeekDayName = (TextView) itemView.findViewById(R.id.txt_day_time_appointment_header);
            mTVDate = (TextView) itemView.findViewById(R.id.txt_date_time_appointment_header);
            mRVTime = (RecyclerView) itemView.findViewById(R.id.rv_time);
            mTVLastItem = (TextView) itemView.findViewById(R.id.tv_last_item);
            llHeader=itemView.findViewById(R.id.ll_msg_layout);
            tVHeader=itemView.findViewById(R.id.tv_header);
            tVBody=itemView.findViewById(R.id.tv_body);
        }
    }
}
