/*
 * Shows one row per notification-settings entry, each with its type label and an On or Off status,
 * and passes row taps to a listener set from outside. The list given to the constructor is read on
 * every bind and count, so changes to it show only after the adapter is told of them.
 * setOnRecyclerViewItemClickListener has to be called before any row is tapped, because the
 * holder's tap handler calls whatever listener is stored at that moment.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.NotificationSettingsModel;

import java.util.ArrayList;

public class NotificationSettingsRecyclerAdapter extends RecyclerView.Adapter<NotificationSettingsRecyclerAdapter.NotificationSettingsViewHolder> {
    private final Context context;
    /**
     * Held by reference and may be null; a null list makes getItemCount report zero rows, so
     * onBindViewHolder never reads it.
     */
    private final ArrayList<NotificationSettingsModel> notificationSettingsModelList;
    /**
     * Stays null until setOnRecyclerViewItemClickListener is called.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    private static final String TAG = "NotificationSettingsRecyclerAdapter";

    public NotificationSettingsRecyclerAdapter(Context context,
                                               ArrayList<NotificationSettingsModel> notificationSettingsModelList) {
        this.context = context;
        this.notificationSettingsModelList = notificationSettingsModelList;
    }

    @NonNull
    @Override
    public NotificationSettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_notification_settings_list, parent, false);
        return new NotificationSettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationSettingsViewHolder holder, int position) {
        holder.tvCommunityType.setText(notificationSettingsModelList.get(position).notificationType);
        // Because && binds tighter than ||, this is three separate tests, and the row shows On
        // when any one of email, SMS or push equals "1" exactly. A null field fails only its own
        // test. For example, email "0", SMS null and push "1" gives On, while all three "0" or
        // null gives Off.
        if (notificationSettingsModelList.get(position).notificationEmail != null
                && notificationSettingsModelList.get(position).notificationEmail.equals("1") || notificationSettingsModelList.get(position).notificationSms != null
                && notificationSettingsModelList.get(position).notificationSms.equals("1") || notificationSettingsModelList.get(position).notificationPush != null
                && notificationSettingsModelList.get(position).notificationPush.equals("1")) {
            holder.tvNotificationEnableStatus.setText(context.getString(R.string.on));
        } else {
            holder.tvNotificationEnableStatus.setText(context.getString(R.string.off));
        }
    }

    @Override
    public int getItemCount() {
        if (notificationSettingsModelList != null) {
            return notificationSettingsModelList.size();
        } else {
            return 0;
        }
    }

    /**
     * Non-static, so its tap handler can read the adapter's listener field.
     */
    class NotificationSettingsViewHolder extends RecyclerView.ViewHolder {

        TextView tvCommunityType, tvNotificationEnableStatus;

        NotificationSettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCommunityType = itemView.findViewById(R.id.tv_community_type);
            tvNotificationEnableStatus = itemView.findViewById(R.id.tv_notification_enable_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position, or
                    // RecyclerView.NO_POSITION if the row was removed while its view is still on
                    // screen.
                    recyclerViewItemClickListener.onRecyclerItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface RecyclerViewItemClickListener {
        void onRecyclerItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener. Every holder reads the field at tap time, so existing rows
     * use the new listener too.
     */
    public void setOnRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

}
