/*
 * Holds a range's start and end as strings; nothing here parses them or checks that fromTime comes
 * before toTime.
 */
package com.cyvafen.fision.response_models_v2.service_time_response;

import java.io.Serializable;

/**
 * One free time range of a day, times as "HH:mm".
 */
public class TimeObject implements Serializable {
    private String fromTime;
    private String toTime;

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
