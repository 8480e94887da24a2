/*
 * Holds one call record as seven strings with getters only, so nothing is parsed, converted or
 * checked here. Date, time, duration and charge reach the screen exactly as the server formatted
 * them, and a missing key leaves its getter returning null.
 */
package com.cyvafen.fision.response_models_v2.call_history;

/**
 * One billed call of a statement, as CallHistoryAdapter shows it (texts as the server formats them).
 */
public class CallDetails {
    private String callDate;
    private String callTime;
    private String phoneCalled;
    private String destinationCode;
    private String duration;
    private String charge;
    private String callTypeDesc;

    public String getCallDate() {
        return callDate;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getPhoneCalled() {
        return phoneCalled;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDuration() {
        return duration;
    }

    public String getCharge() {
        return charge;
    }

    public String getCallTypeDesc() {
        return callTypeDesc;
    }
}
