/*
 * Holds one notification setting row: a type code, a delivery type code, an enabled flag, and
 * display text that the notification adapter shows next to the switch.
 */
package com.cyvafen.fision.fragment.dashboard.account.notification_settings;

public class NotificationData {
    public String notificationTypeCode;
    public String notificationDeliveryTypeCode;
    /**
     * Kept as a string flag; the adapter writes "1" or "0" and treats only "1" as enabled.
     */
    public String notificationEnabled;
    /**
     * Marked transient, so Java serialization leaves this display text out.
     */
    public transient String notificationText;

    public void setNotificationTypeCode(String notificationTypeCode) {
        this.notificationTypeCode = notificationTypeCode;
    }

    public void setNotificationDeliveryTypeCode(String notificationDeliveryTypeCode) {
        this.notificationDeliveryTypeCode = notificationDeliveryTypeCode;
    }

    public void setNotificationEnabled(String notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }
}
