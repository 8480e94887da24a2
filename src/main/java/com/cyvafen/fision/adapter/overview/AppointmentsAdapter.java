/*
 * Lists appointment work items, and each bind first hides every optional view before revealing the
 * ones its state needs. An unscheduled item with both button flags at 0 shows its not-ready
 * prompt. An unscheduled item with the schedule flag at 1 and the reschedule flag at 0 shows the
 * unscheduled prompt, the schedule button and a header text looked up by key. A scheduled item
 * shows its job type title, a reformatted date and a time range. A tap on the row or on the
 * schedule button reports the position captured at bind time to the click listener. The divider is
 * hidden on the last row.
 */
package com.cyvafen.fision.adapter.overview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
    /**
     * The caller's list is kept as is and not copied. Changes to it need the matching notify calls
     * before the rows reflect them.
     */
    private final List<WipInfoData> wipInfoDataList;

    public AppointmentsAdapter(final Context mContext, final ListItemClickListener mListener, final List<WipInfoData> wipInfoDataList ) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.wipInfoDataList = wipInfoDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.appointment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        // Holders are recycled, so these views are reset first. Without this, a view revealed for
        // one row would stay visible on a later row that does not set it.
        holder.mRightText.setVisibility(View.GONE);
        holder.mTVTitle.setVisibility(View.GONE);
        holder.mTVTime.setVisibility(View.GONE);
        holder.mButtonSchedule.setVisibility(View.GONE);
        holder.mTVScheduleToday.setVisibility(View.GONE);


        // Only 0 counts as unscheduled. Any other value takes the scheduled branch.
        if (wipInfoDataList.get(position).isScheduled() == 0) {
            // Flag pairs other than 0/0 and 1/0, such as 1 and 1, match neither branch and set no
            // body text here.
            if (wipInfoDataList.get(position).getJobScheduleBtn() == 0 &&
                    wipInfoDataList.get(position).getJobRescheduleBtn() == 0) {
                holder.mTVBody.setText(wipInfoDataList.get(position).getJobNotReadyForSchedulePrompt());

            } else if (wipInfoDataList.get(position).getJobScheduleBtn() == 1 &&
                    wipInfoDataList.get(position).getJobRescheduleBtn() == 0) {
                holder.mButtonSchedule.setVisibility(View.VISIBLE);
                // mTVScheduleToday is hidden in the reset above, so after recycling it shows only
                // on rows from this branch.
                holder.mTVScheduleToday.setVisibility(View.VISIBLE);
                String jobUnscheduledPrompt = wipInfoDataList.get(position).getJobUnscheduledPrompt();
                holder.mTVBody.setText(jobUnscheduledPrompt);
                // The header text comes from the app-keys lookup for NEW_APPOINTMENT_HEADER_TEXT,
                // not from the item.
                holder.mTVScheduleToday.setText(HotwireUtil.getAppKeysValue("NEW_APPOINTMENT_HEADER_TEXT"));
                Log.d("mTVScheduleToday", "TAG" + "  :" + HotwireUtil.getAppKeysValue("NEW_APPOINTMENT_HEADER_TEXT"));
            }
        } else {
            holder.mRightText.setVisibility(View.VISIBLE);
            holder.mTVTime.setVisibility(View.VISIBLE);
            holder.mTVTitle.setVisibility(View.VISIBLE);
            String jobTypeTitle = wipInfoDataList.get(position).getJobTypeTitle();
            holder.mTVTitle.setText(jobTypeTitle);
            // This parses the date with the pattern yyyy-MM-dd and reformats it as abbreviated
            // weekday, abbreviated month, two-digit day and four-digit year.
            final String strDate = holder.hotwireUtil.scheduledDate(
                    wipInfoDataList.get(position).getScheduleDate(), "yyyy-MM-dd", "EEE MMM dd, yyyy");
            holder.mTVBody.setText(strDate);
            // Every hyphen becomes "to" and the spacing is kept as it is. For example, "8am -
            // 10am" becomes "8am to 10am", while "8-10" becomes "8to10".
            String wfmScheduleTime = wipInfoDataList.get(position).getWfmScheduleTime().replace("-", "to");
            holder.mTVTime.setText(wfmScheduleTime);
        }

        /**
         * Set On Click Listener to whole List Item.
         */
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(position));

        // The separator is set in both directions because a recycled holder may have been the last
        // row before.
        if (position == wipInfoDataList.size() - 1){
            holder.viewSeparator.setVisibility(View.GONE);
        }else {
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }

        /**
         * Set On Click Listener to schedule Button.
         */
        holder.mButtonSchedule.setOnClickListener(v -> mListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return wipInfoDataList.size();
    }

    /**
     * Each holder also takes its own HotwireUtil reference from getInstance, which it uses to
     * format the scheduled date.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTVTitle;
        private final TextView mTVBody;
        private final TextView mTVTime;
        private final TextView mRightText;
        private final TextView mTVScheduleToday;
        private final View viewSeparator;

        protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
        private final Button mButtonSchedule;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTVTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTVBody = (TextView) itemView.findViewById(R.id.tv_secondry_text);
            mTVTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRightText = itemView.findViewById(R.id.tv_right_text);
            mTVScheduleToday = itemView.findViewById(R.id.tv_schedule_today);
            viewSeparator = itemView.findViewById(R.id.view);
            mButtonSchedule = itemView.findViewById(R.id.btn_schedule_now);
        }
    }
}
