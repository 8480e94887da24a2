/*
 * Pairs a date string with its list of TimeObject ranges. The date is not parsed here, and the
 * list is null, not empty, when the reply has none.
 */
package com.cyvafen.fision.response_models_v2.service_time_response;

import java.io.Serializable;
import java.util.List;

/**
 * One day ("yyyy-MM-dd") with its free time ranges.
 */
public class DateObject implements Serializable {
    private String date;
    private List<TimeObject> times;

    public String getDate() {
        return date;
    }

    public List<TimeObject> getTimes() {
        return times;
    }
}
