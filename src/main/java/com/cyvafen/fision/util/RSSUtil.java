package com.cyvafen.fision.util;

import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;

import java.util.List;

public class RSSUtil {

    /**
     * isRssAppointmentData
     * Check whether the housetypecode desc is equal to SURVEY & current status code equal to 0 then it is considered as RSS Flow
     */
    public static boolean isRssAppointmentData(HotwireSharedPreference preference){
        // Case-sensitive match; both preference values must be non-null, or this throws
        // NullPointerException.
        return preference.getHouseInfoDesc().equals("SURVEY") && preference.getStatusCode().equals("0");
    }

    /**
     * Check whether the RSS Scheduling Check that is available in API Info Check list
     */
    public static boolean rssSchedulingCheck(){
        List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();
        if(appFeatures != null){
            for(ApiInfoResponse.AppFeature appFeature : appFeatures){
                // A null feature list means scheduling counts as off. isEnabled is a string, and
                // only "1" enables it.
                if(appFeature.getCode().equals("APPT_SCHEDULING") && appFeature.getIsEnabled().equals("1")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getViewType:-
     * Checking which layout to show based on the Appointment Data Response
     *
     * Type 1:
     * APPOINTMENT_REQUIRED
     *
     * Type 2:
     * UP_COMING_APPOINTMENT
     */
    public static String getViewType(RssAppointmentDataResponse.Data response,HotwireSharedPreference preference){
        // Stays "DEFAULT" unless employee data exists and the RSS, HOME division and scheduling
        // checks all pass. In that case, an empty or "555" employee number, or a task status of
        // "Canceled", gives APPOINTMENT_REQUIRED; anything else gives UP_COMING_APPOINTMENT.
        String viewType = "DEFAULT";
        if(response != null && response.rssAppointmentData != null && response.rssAppointmentData.employeeData != null){
            String employeeNumber = response.rssAppointmentData.employeeData.employeeNumber;
            // A null employee number falls through to "DEFAULT", not APPOINTMENT_REQUIRED.
            if(employeeNumber != null && (isRssAppointmentData(preference)
                    && preference.getDivisionCode().equalsIgnoreCase("HOME") && rssSchedulingCheck())){
               return employeeNumber.equals("") || employeeNumber.length() == 0 || employeeNumber.equals("555") ? "APPOINTMENT_REQUIRED" : (response.rssAppointmentData != null && response.rssAppointmentData.taskStatus != null && response.rssAppointmentData.taskStatus.equals("Canceled")) ? "APPOINTMENT_REQUIRED" : "UP_COMING_APPOINTMENT";
            }else {
                viewType = "DEFAULT";
            }
        }
        return viewType;
    }
}
