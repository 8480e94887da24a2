/*
 * Describes one task with string fields and adds small normalizations in its getters. The task
 * code and action description read as empty strings when null, the task points are parsed into an
 * Integer, and the description prefers the title. equals and hashCode compare instances by code
 * plus action description.
 */
package com.cyvafen.fision.response_models_v2.appointment_order_response;

import java.io.Serializable;
import java.util.Objects;

public class TaskData implements Serializable {

    private String taskCode;

    private String taskAction;

    /**
     * Stored as raw text; getTaskPoints converts it again on every call.
     */
    private String taskPoints;

    private String taskActionDesc;

    private String taskDesc;

    private String taskTitle;

    private String taskDetailText;

    private String taskManageText;

    private String taskConfirmText;

    private String virtualAppointment;

    public String getTaskCode() {
        return taskCode == null ? "" : taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskAction() {
        return taskAction;
    }

    public void setTaskAction(String taskAction) {
        this.taskAction = taskAction;
    }

    /**
     * Returns the trimmed value as an Integer. It returns null when the value is null, blank, not
     * a number or outside the int range. For example, " 15 " gives 15, while "abc" and
     * "2147483648" give null.
     */
    public Integer getTaskPoints() {
        try {
            if (taskPoints != null && !taskPoints.trim().isEmpty())
                return Integer.parseInt(taskPoints.trim());
            else return null;
        } catch (Exception ignore) { }
        return null;
    }

    public void setTaskPoints(String taskPoints) {
        this.taskPoints = taskPoints;
    }

    public String getTaskActionDesc() {
        return taskActionDesc == null ? "" : taskActionDesc;

    }

    public void setTaskActionDesc(String taskActionDesc) {
        this.taskActionDesc = taskActionDesc;
    }

    /**
     * Returns taskTitle when it has any non-space character, otherwise taskDesc, which may itself
     * be null. With title "  " and description "Install" it returns "Install". A title is returned
     * untrimmed.
     */
    public String getTaskDesc() {
        if (taskTitle != null && !taskTitle.trim().isEmpty())
            return taskTitle;
        else return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDetailText() {
        return taskDetailText;
    }

    public void setTaskDetailText(String taskDetailText) {
        this.taskDetailText = taskDetailText;
    }

    public String getTaskManageText() {
        return taskManageText;
    }

    public void setTaskManageText(String taskManageText) {
        this.taskManageText = taskManageText;
    }

    public String getTaskConfirmText() {
        return taskConfirmText;
    }

    public void setTaskConfirmText(String taskConfirmText) {
        this.taskConfirmText = taskConfirmText;
    }

    public String getVirtualAppointment() { return virtualAppointment; }

    public void setVirtualAppointment(String virtualAppointment) { this.virtualAppointment = virtualAppointment; }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TaskData)) {
            return false;
        }

        TaskData mObject = (TaskData) obj;
        // Compares through the getters, so a null code or action description matches an empty one.
        // For example, codes null and "" with equal descriptions count as equal.
        return mObject.getTaskCode().equals(this.getTaskCode()) && mObject.getTaskActionDesc().equals(this.getTaskActionDesc());
    }

    @Override
    public int hashCode() {
        // Hashes only taskCode, which stays consistent with equals: Objects.hash(null) and
        // Objects.hash("") are both 31, because "".hashCode() is 0.
        return Objects.hash(taskCode);
    }

}
