/*
 * Describes one appointment response as nested public classes, all Serializable: response → Data →
 * three RssAppointmentData slots, each with site, customer and employee sub-objects. The classes
 * are non-static inner classes. Java serialization therefore also writes each object's enclosing
 * instance, which is why every level in the chain implements Serializable. Fields are public and
 * most also have getters and setters, so code may read them either way.
 */
package com.cyvafen.fision.response_models_v2;

import java.io.Serializable;

public class RssAppointmentDataResponse implements Serializable {
    /**
     * The data field is null until it is assigned or filled by deserialization.
     */
    public Data data;

    /**
     * All three slots share the RssAppointmentData shape; the field names tell them apart. Any of
     * them may be null.
     */
    public class Data implements Serializable {
        public RssAppointmentData rssAppointmentData;
        public RssAppointmentData cancelReservedData;
        public RssAppointmentData taskData;

        public class RssAppointmentData implements Serializable {
            /**
             * Dates and times are kept as raw strings; nothing here parses or validates them.
             */
            public String taskNumber, taskStatus, taskType,
                    startDateTime, dueDateTime, consultationType;
            /**
             * action is the only private field, so it can only be reached through getAction and
             * setAction.
             */
            private String action;
            public SiteData siteData;
            public CustomerData customerData;
            public EmployeeData employeeData;
            /**
             * These fields start as "" rather than null, so reading them before assignment gives
             * an empty string. An explicit null assignment can still make them null.
             */
            public String consultationPhone= "",propertyConsultationType = "",
                    jobDetailText = "", jobDetailTextAlternate = "", jobTypeTitle = "", jobUnscheduledPrompt = "";

            public String getTaskNumber() {
                return taskNumber;
            }

            public void setTaskNumber(String taskNumber) {
                this.taskNumber = taskNumber;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getStartDateTime() {
                return startDateTime;
            }

            public void setStartDateTime(String startDateTime) {
                this.startDateTime = startDateTime;
            }

            public String getDueDateTime() {
                return dueDateTime;
            }

            public void setDueDateTime(String dueDateTime) {
                this.dueDateTime = dueDateTime;
            }

            public SiteData getSiteData() {
                return siteData;
            }

            public void setSiteData(SiteData siteData) {
                this.siteData = siteData;
            }

            public CustomerData getCustomerData() {
                return customerData;
            }

            public void setCustomerData(CustomerData customerData) {
                this.customerData = customerData;
            }

            public EmployeeData getEmployeeData() {
                return employeeData;
            }

            public void setEmployeeData(EmployeeData employeeData) {
                this.employeeData = employeeData;
            }

            public String getConsultationType() {
                return consultationType;
            }

            public void setConsultationType(String consultationType) {
                this.consultationType = consultationType;
            }

            public String getConsultationPhone() {
                return consultationPhone;
            }

            public void setConsultationPhone(String consultationPhone) {
                this.consultationPhone = consultationPhone;
            }

            public String getPropertyConsultationType() {
                return propertyConsultationType;
            }

            public void setPropertyConsultationType(String propertyConsultationType) {
                this.propertyConsultationType = propertyConsultationType;
            }

            public String getJobDetailText() {
                return jobDetailText;
            }

            public void setJobDetailText(String jobDetailText) {
                this.jobDetailText = jobDetailText;
            }

            public String getJobDetailTextAlternate() {
                return jobDetailTextAlternate;
            }

            public void setJobDetailTextAlternate(String jobDetailTextAlternate) {
                this.jobDetailTextAlternate = jobDetailTextAlternate;
            }

            public String getJobTypeTitle() {
                return jobTypeTitle;
            }

            public void setJobTypeTitle(String jobTypeTitle) {
                this.jobTypeTitle = jobTypeTitle;
            }

            public String getJobUnscheduledPrompt() {
                return jobUnscheduledPrompt;
            }

            public void setJobUnscheduledPrompt(String jobUnscheduledPrompt) {
                this.jobUnscheduledPrompt = jobUnscheduledPrompt;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            /**
             * This class has no accessors. locationX and locationY are doubles that default to
             * 0.0, so an unset location cannot be told apart from an actual 0.0 coordinate.
             */
            public class SiteData implements Serializable {
                public String locationAddress, siteID, mduID, distributionAreaNumber;
                public double locationX, locationY;
            }

            /**
             * All six contact fields are public strings with matching getters and setters and no
             * defaults, so they are null until assigned.
             */
            public class CustomerData implements Serializable {
                public String customerName, ebsCustomerId, contactName, email, phone1, phone2;

                public String getEbsCustomerId() {
                    return ebsCustomerId;
                }

                public void setEbsCustomerId(String ebsCustomerId) {
                    this.ebsCustomerId = ebsCustomerId;
                }

                public String getCustomerName() {
                    return customerName;
                }

                public void setCustomerName(String customerName) {
                    this.customerName = customerName;
                }

                public String getContactName() {
                    return contactName;
                }

                public void setContactName(String contactName) {
                    this.contactName = contactName;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getPhone1() {
                    return phone1;
                }

                public void setPhone1(String phone1) {
                    this.phone1 = phone1;
                }

                public String getPhone2() {
                    return phone2;
                }

                public void setPhone2(String phone2) {
                    this.phone2 = phone2;
                }
            }

            /**
             * This class has only public string fields and no accessors.
             */
            public class EmployeeData implements Serializable {
                public String pictureUrl, employeeNumber, employeeName;
            }
        }
    }
}
