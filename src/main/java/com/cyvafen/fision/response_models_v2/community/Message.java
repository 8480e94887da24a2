/*
 * Models one community message from a Gson-mapped list. It adds two client-side fields for
 * selection state and list position. isExpired parses the start and end date strings and checks
 * whether the current time falls outside that window.
 */
package com.cyvafen.fision.response_models_v2.community;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Message implements Serializable {
    private static final String TAG = "Message";

    /**
     * -1 is the id when the JSON carries no id.
     */
    @SerializedName("id")
    private Integer id = -1;

    @SerializedName("messageTriggeredBy")
    private String messageTriggeredBy;

    @SerializedName("read")
    private Boolean read;

    @SerializedName("priority")
    private String priority;

    @SerializedName("subject")
    private String subject;

    /**
     * The date strings default to empty. An empty value cannot be parsed, so isExpired returns
     * false for a message without dates.
     */
    @SerializedName("date")
    private String date = "";

    @SerializedName("endDate")
    private String endDate = "";

    @SerializedName("msgfrom")
    private String msgfrom = "";

    @SerializedName("messageTemplateImage")
    private String messageTemplateImage;

    @SerializedName("messageSentId")
    private Integer messageSentId;

    /**
     * These two fields have no SerializedName. Gson still maps them by their Java names if such
     * keys appear. Otherwise they keep false and -1.
     */
    private boolean messageSelected = false;

    private int messageMainPosition = -1;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMessageTriggeredBy() {
        return messageTriggeredBy;
    }

    public void setMessageTriggeredBy(String messageTriggeredBy) {
        this.messageTriggeredBy = messageTriggeredBy;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getMessageTemplateImage() {
        return messageTemplateImage;
    }

    public void setMessageTemplateImage(String messageTemplateImage) {
        this.messageTemplateImage = messageTemplateImage;
    }

    public Integer getMessageSentId() {
        return messageSentId;
    }

    public void setMessageSentId(Integer messageSentId) {
        this.messageSentId = messageSentId;
    }

    public boolean isMessageSelected() {
        return messageSelected;
    }

    public void setMessageSelected(boolean messageSelected) {
        this.messageSelected = messageSelected;
    }

    public int getMessageMainPosition() {
        return messageMainPosition;
    }

    public void setMessageMainPosition(int messageMainPosition) {
        this.messageMainPosition = messageMainPosition;
    }

    public boolean isExpired() {
        long currentTimeStamp = System.currentTimeMillis();
        long messageStartTime;
        long messageEndTime;
        // The pattern is 12-hour with an English AM/PM marker, and the default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        try {
            // Both strings must match the pattern exactly as far as parse reads them. A null,
            // empty or malformed value throws, and the catch below handles it.
            messageStartTime = format.parse(date).getTime();
            messageEndTime = format.parse(endDate).getTime();
            Log.d(TAG, "isExpired: " + currentTimeStamp + " " + messageStartTime + " " + messageEndTime);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "isExpired: error Message ");
            // Any parse failure reports the message as not expired, so it stays visible rather
            // than hidden.
            return false;
        }
        // Returns true when the start time is now or later, or the end time is now or earlier.
        // Only a time strictly between start and end counts as live. For example, a message
        // starting one hour from now already returns true.
        return messageStartTime >= currentTimeStamp || messageEndTime <= currentTimeStamp;
    }
}
