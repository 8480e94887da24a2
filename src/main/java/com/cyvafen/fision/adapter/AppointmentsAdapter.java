/*
 * Lists work orders in a dashboard row layout, showing either a scheduling prompt or the job title
 * with its scheduled date and time window. Each bind first resets the row's views to a default
 * visibility, because rows are recycled, then branches on isScheduled and the schedule/reschedule
 * button flags. Tapping a row reports the bound position to the listener.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.ListItemClickListener;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.MyViewHolder> {

    private final Context mContext;
    private final ListItemClickListener mListener;
    private final List<WipInfoData> wipInfoDataList;

    public AppointmentsAdapter(final Context mContext, final ListItemClickListener mListener, final List<WipInfoData> wipInfoDataList) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.wipInfoDataList = wipInfoDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.dashboard_list_item_light, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Reset on every bind so a recycled row does not keep the title or icon visibility of the
        // row it showed before.
        holder.mRightText.setVisibility(View.GONE);
        holder.mRightIcon.setVisibility(View.VISIBLE);
        holder.mLeftIcon.setVisibility(View.GONE);
        holder.mTVTitle.setVisibility(View.GONE);
        // Unscheduled: both flags 0 shows the not-ready prompt and hides the right icon; schedule
        // 1 with reschedule 0 shows the unscheduled prompt; any other flag pair leaves the body
        // text untouched.
        if (wipInfoDataList.get(position).isScheduled() == 0) {
            if (wipInfoDataList.get(position).getJobScheduleBtn() == 0 && wipInfoDataList.get(position).getJobRescheduleBtn() == 0) {
                holder.mRightIcon.setVisibility(View.GONE);
                holder.mTVBody.setText(wipInfoDataList.get(position).getJobNotReadyForSchedulePrompt());
            } else if (wipInfoDataList.get(position).getJobScheduleBtn() == 1 && wipInfoDataList.get(position).getJobRescheduleBtn() == 0) {
                holder.mTVBody.setText(wipInfoDataList.get(position).getJobUnscheduledPrompt());
            }
        } else {
            holder.mTVTitle.setVisibility(View.VISIBLE);
            final String jobTypeTitle = wipInfoDataList.get(position).getJobTypeTitle();
            holder.mTVTitle.setText(jobTypeTitle);
            // The date is reformatted from yyyy-MM-dd to the EEE MMM dd, yyyy pattern, and every
            // hyphen in the time window becomes "to" with no added spaces, so "8-12" becomes
            // "8to12".
            final String wfmScheduledTime = holder.hotwireUtil.scheduledDate(wipInfoDataList.get(position).getScheduleDate(), "yyyy-MM-dd", "EEE MMM dd, yyyy") + " - " + wipInfoDataList.get(position).getWfmScheduleTime().replace("-", "to");
            holder.mTVBody.setText(wfmScheduledTime);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Captures the position at bind time, so the listener gets the index this row had
                // when it was last bound.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wipInfoDataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTVTitle;
        private final TextView mTVBody;
        private final ImageView mLeftIcon;
        private final ImageView mRightIcon;
        private final TextView mRightText;
        /**
         * Shared singleton reference used only for date formatting in onBindViewHolder.
         */
        protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            mTVTitle = itemView.findViewById(R.id.tv_title);
            mTVBody = itemView.findViewById(R.id.tv_secondry_text);
            mLeftIcon = itemView.findViewById(R.id.img_left_icon);
            mRightIcon = itemView.findViewById(R.id.img_right_icon);
            mRightText = itemView.findViewById(R.id.tv_right_text);
        }
    }
}
