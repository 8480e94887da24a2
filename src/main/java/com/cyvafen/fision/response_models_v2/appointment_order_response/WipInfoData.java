/*
 * Holds one order record from the appointment order response: identifiers, job and order type
 * codes, display and prompt texts, scheduling details, and a list of ServicePointData entries that
 * in turn hold TaskData. Gson's SerializedName annotations map the JSON keys canCancel,
 * canReschedule, canSchedule and isAppointmentScheduled onto fields with different Java names.
 * Accessors only store and return values. isScheduled is the one field reached through two getters
 * and two setters.
 */
package com.cyvafen.fision.response_models_v2.appointment_order_response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WipInfoData implements Serializable {

    /**
     * Identifiers are kept as strings, and no numeric or format checks are applied to them.
     */
    private String orderNumber;

    private String ebsCustomerId;

    private String ebsSiteId;

    private String orderGroupSeq;

    /**
     * Numeric code held as an int. When a deserializer leaves it unset it keeps 0, so 0 also
     * stands for a missing value.
     */
    private int jobType;

    private String jobTypeDesc;

    private String jobTypeShortDesc;

    private String jobTypeTitle;

    /**
     * Filled from and written to the JSON key canCancel rather than jobCancelBtn. Renaming the
     * Java field keeps that mapping, but changing the annotation value moves it to another key.
     * The value is an int, not a boolean, so callers compare it against numbers.
     */
    @SerializedName("canCancel")
    private int jobCancelBtn;

    private String jobDetailText;

    private String jobDetailTextAlternate;

    private String jobEmailBody;

    private String jobCancelText;

    private String jobConfirmText;

    private String jobEmailSubject;

    /**
     * Read from canReschedule in the same way as jobCancelBtn. The next two fields follow the same
     * pattern with canSchedule and isAppointmentScheduled.
     */
    @SerializedName("canReschedule")
    private int jobRescheduleBtn;

    @SerializedName("canSchedule")
    private int jobScheduleBtn;

    /**
     * Reached through both isScheduled()/setScheduled and getIsScheduled()/setIsScheduled. Both
     * pairs read and write this one field, so a value set through either setter is seen by both
     * getters.
     */
    @SerializedName("isAppointmentScheduled")
    private int isScheduled;

    private int jobSourceId;

    /**
     * Like jobType, this int reads 0 when it was never set; scheduleType and jobSourceId behave
     * the same way.
     */
    private int orderType;

    /**
     * Held as text rather than as a boolean, so how its values are read is left to callers.
     */
    private String isPhonePort;

    private String orderTypeDesc;

    private String offerNumber;

    private String orderStatusDesc;

    private String orderComment;

    private String wipComment;

    private int scheduleType;

    private String scheduleTypeDesc;

    private String scheduleTechId;

    private String scheduleTechName;

    /**
     * Dates and times are plain strings, and nothing here parses or checks their format.
     */
    private String scheduleDate;

    private String wfmScheduleTime;

    private String wfmTaskNumber;

    private String jobManageText;

    private String jobManageMessage;

    private String jobUnscheduledPrompt;

    private String jobNotReadyForSchedulePrompt;

    /**
     * Starts null and stays null when no list is supplied, so getServicePointData must be
     * null-checked before iteration.
     */
    private List<ServicePointData> servicePointData = null;

    /**
     * Read and written only through getmOldTime and setmOldTime; no other method here touches it.
     */
    private String mOldTime;

    private String action;

    public String getEbsCustomerId() {
        return ebsCustomerId;
    }

    public void setEbsCustomerId(String ebsCustomerId) {
        this.ebsCustomerId = ebsCustomerId;
    }

    public String getEbsSiteId() {
        return ebsSiteId;
    }

    public void setEbsSiteId(String ebsSiteId) {
        this.ebsSiteId = ebsSiteId;
    }

    public String getOrderGroupSeq() {
        return orderGroupSeq;
    }

    public void setOrderGroupSeq(String orderGroupSeq) {
        this.orderGroupSeq = orderGroupSeq;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getJobTypeDesc() {
        return jobTypeDesc;
    }

    public void setJobTypeDesc(String jobTypeDesc) {
        this.jobTypeDesc = jobTypeDesc;
    }

    public String getJobTypeShortDesc() {
        return jobTypeShortDesc;
    }

    public void setJobTypeShortDesc(String jobTypeShortDesc) {
        this.jobTypeShortDesc = jobTypeShortDesc;
    }

    public String getJobTypeTitle() { return jobTypeTitle; }

    public void setJobTypeTitle(String jobTypeTitle) { this.jobTypeTitle = jobTypeTitle; }

    /**
     * The one-line accessors behave the same as the multi-line ones: each is a plain read or write
     * of its field.
     */
    public int getJobCancelBtn() { return jobCancelBtn; }

    public void setJobCancelBtn(int cancelBtn) { this.jobCancelBtn = cancelBtn;  }

    public String getJobDetailText() { return jobDetailText; }

    public void setJobDetailText(String jobDetailText) { this.jobDetailText = jobDetailText; }

    public String getJobManageText() {
        return jobManageText;
    }

    public void setJobManageText(String jobManageText) {
        this.jobManageText = jobManageText;
    }

    public String getJobConfirmText() {
        return jobConfirmText;
    }

    public void setJobConfirmText(String jobConfirmText) {
        this.jobConfirmText = jobConfirmText;
    }

    /**
     * Returns the stored code, 0 when nothing was set; orderTypeDesc is kept separately and is
     * never derived from it.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public String getOfferNumber() { return offerNumber; }

    public void setOfferNumber(String offerNumber) {
        this.offerNumber = offerNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderComment() { return orderComment; }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getWipComment() { return wipComment; }

    public void setWipComment(String wipComment) {
        this.wipComment = wipComment;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleTypeDesc() {
        return scheduleTypeDesc;
    }

    public void setScheduleTypeDesc(String scheduleTypeDesc) {
        this.scheduleTypeDesc = scheduleTypeDesc;
    }

    public String getScheduleTechId() {
        return scheduleTechId;
    }

    public void setScheduleTechId(String scheduleTechId) {
        this.scheduleTechId = scheduleTechId;
    }

    public String getScheduleTechName() {
        return scheduleTechName;
    }

    public void setScheduleTechName(String scheduleTechName) {
        this.scheduleTechName = scheduleTechName;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getWfmScheduleTime() {
        return wfmScheduleTime;
    }

    public void setWfmScheduleTime(String wfmScheduleTime) {
        this.wfmScheduleTime = wfmScheduleTime;
    }

    public String getWfmTaskNumber() {
        return wfmTaskNumber;
    }

    public void setWfmTaskNumber(String wfmTaskNumber) {
        this.wfmTaskNumber = wfmTaskNumber;
    }

    public String getIsPhonePort() {
        return isPhonePort;
    }

    public void setIsPhonePort(String isPhonePort) {
        this.isPhonePort = isPhonePort;
    }

    public String getJobManageMessage() {
        return jobManageMessage;
    }

    public void setJobManageMessage(String jobManageMessage) {
        this.jobManageMessage = jobManageMessage;
    }

    public int getJobScheduleBtn() {
        return jobScheduleBtn;
    }

    public void setJobScheduleBtn(int jobScheduleBtn) {
        this.jobScheduleBtn = jobScheduleBtn;
    }

    public int getJobRescheduleBtn() {
        return jobRescheduleBtn;
    }

    public void setJobRescheduleBtn(int jobRescheduleBtn) {
        this.jobRescheduleBtn = jobRescheduleBtn;
    }

    public String getJobCancelText() {
        return jobCancelText;
    }

    public void setJobCancelText(String jobCancelText) {
        this.jobCancelText = jobCancelText;
    }

    public String getJobEmailSubject() {
        return jobEmailSubject;
    }

    public void setJobEmailSubject(String jobEmailSubject) {
        this.jobEmailSubject = jobEmailSubject;
    }

    public String getJobEmailBody() {
        return jobEmailBody;
    }

    public void setJobEmailBody(String jobEmailBody) {
        this.jobEmailBody = jobEmailBody;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * in this record.
     */
    public List<ServicePointData> getServicePointData() {
        return servicePointData;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear here as well.
     */
    public void setServicePointData(List<ServicePointData> servicePointData) {
        this.servicePointData = servicePointData;
    }

    public String getmOldTime() {
        return mOldTime;
    }

    public void setmOldTime(String mOldTime) {
        this.mOldTime = mOldTime;
    }

    /**
     * Despite the is prefix, returns an int: the same field that getIsScheduled returns, or 0 when
     * nothing was stored.
     */
    public int isScheduled() {
        return isScheduled;
    }

    /**
     * Writes the same field as setIsScheduled, so a call to either setter is visible through both
     * isScheduled() and getIsScheduled().
     */
    public void setScheduled(int scheduled) {
        isScheduled = scheduled;
    }

    public int getJobSourceId() {
        return jobSourceId;
    }

    public void setJobSourceId(int jobSourceId) {
        this.jobSourceId = jobSourceId;
    }

    public String getJobUnscheduledPrompt() {
        return jobUnscheduledPrompt;
    }

    public void setJobUnscheduledPrompt(String jobUnscheduledPrompt) {
        this.jobUnscheduledPrompt = jobUnscheduledPrompt;
    }

    public String getJobDetailTextAlternate() {
        return jobDetailTextAlternate;
    }

    public void setJobDetailTextAlternate(String jobDetailTextAlternate) {
        this.jobDetailTextAlternate = jobDetailTextAlternate;
    }

    /**
     * Second getter for the isScheduled field; it always returns the same value as isScheduled().
     */
    public int getIsScheduled() {
        return isScheduled;
    }

    public void setIsScheduled(int isScheduled) {
        this.isScheduled = isScheduled;
    }

    public String getJobNotReadyForSchedulePrompt() {
        return jobNotReadyForSchedulePrompt;
    }

    public void setJobNotReadyForSchedulePrompt(String jobNotReadyForSchedulePrompt) {
        this.jobNotReadyForSchedulePrompt = jobNotReadyForSchedulePrompt;
    }

    /**
     * Returns the stored action string unchanged, or null until setAction is called or the field
     * is populated.
     */
    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }
}
