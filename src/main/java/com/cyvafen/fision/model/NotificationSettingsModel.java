package com.cyvafen.fision.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable settings row; only five of the six fields go through a Parcel.
 */
public class NotificationSettingsModel implements Parcelable {

    public String notificationType;
    public String notificationTypeCode;
    public Desc desc;
    public String notificationEmail;
    public String notificationSms;
    public String notificationPush;


    /**
     * Reads must follow the write order in writeToParcel exactly; reordering either side mixes the
     * values up. desc is not read, so it comes back null.
     */
    protected NotificationSettingsModel(Parcel in) {
        notificationType = in.readString();
        notificationTypeCode = in.readString();
        notificationEmail = in.readString();
        notificationSms = in.readString();
        notificationPush = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationType);
        dest.writeString(notificationTypeCode);
        dest.writeString(notificationEmail);
        dest.writeString(notificationSms);
        dest.writeString(notificationPush);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationSettingsModel> CREATOR = new Creator<NotificationSettingsModel>() {
        @Override
        public NotificationSettingsModel createFromParcel(Parcel in) {
            return new NotificationSettingsModel(in);
        }

        @Override
        public NotificationSettingsModel[] newArray(int size) {
            return new NotificationSettingsModel[size];
        }
    };

    /**
     * Inner, non-static class, so every Desc is tied to an enclosing NotificationSettingsModel
     * instance.
     */
    public class Desc
    {
        public String name;

        public String description;
    }
}
