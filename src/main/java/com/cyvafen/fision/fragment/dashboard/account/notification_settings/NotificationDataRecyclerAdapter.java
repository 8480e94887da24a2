/*
 * Shows one row per NotificationData item with its text and an on/off switch. When the user flips
 * a switch, the item at that row in the list given to the constructor gets its enabled flag
 * rewritten to "1" or "0". That item is then passed to the listener. The adapter keeps a reference
 * to the caller's list rather than a copy, so the caller's list reflects each toggle.
 */
package com.cyvafen.fision.fragment.dashboard.account.notification_settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;

import java.util.ArrayList;

public class NotificationDataRecyclerAdapter extends RecyclerView.Adapter<NotificationDataRecyclerAdapter.NotificationTypeViewHolder> {

    /**
     * Called after the item's enabled flag has been updated, so the listener receives the new
     * value.
     */
    interface NotificationStatusChangeListener {
        void onNotificationStatusChanged(NotificationData notificationData);
    }

    private final ArrayList<NotificationData> notificationDataList;
    private final NotificationStatusChangeListener notificationStatusChangeListener;



    NotificationDataRecyclerAdapter(Context context, ArrayList<NotificationData> notificationDataList, NotificationStatusChangeListener notificationStatusChangeListener) {
        this.notificationDataList = notificationDataList;
        this.notificationStatusChangeListener = notificationStatusChangeListener;
    }


    @Override
    public NotificationTypeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.single_row_notification_settings_enable_disable, parent, false);
        return new NotificationTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationTypeViewHolder notificationTypeViewHolder, int i) {
        notificationTypeViewHolder.bindItem(notificationDataList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return (notificationDataList != null ? notificationDataList.size() : 0);
    }

  class NotificationTypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvNotificationType;
        SwitchCompat switchEnableDisable;

        NotificationTypeViewHolder(View itemView) {
            super(itemView);
            tvNotificationType = itemView.findViewById(R.id.text_view_notification_type);
            switchEnableDisable = itemView.findViewById(R.id.switch_notification);
            // The switch listener is attached once per holder. It reads getAdapterPosition when it
            // fires, so a recycled holder updates whichever item it is currently bound to.
            switchEnableDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to user toggles, not to programmatic setChecked during binding
                    if (buttonView.isPressed()) {
                        // Writes the same "1"/"0" encoding that bindItem reads back when the row
                        // is rebound.
                        notificationDataList.get(getAdapterPosition()).notificationEnabled = (isChecked) ? "1" : "0";
                        if (notificationStatusChangeListener != null) {
                            notificationStatusChangeListener.onNotificationStatusChanged(notificationDataList.get(getAdapterPosition()));
                        }
                    }

                }
            });
        }

        void bindItem(NotificationData notificationData) {
            tvNotificationType.setText(notificationData.notificationText);
            // Any value other than "1" shows the switch as off. This programmatic setChecked is
            // ignored by the listener through its isPressed check.
            switchEnableDisable.setChecked(notificationData.notificationEnabled.equals("1"));
        }

    }
}
