/*
 * Serializable wrapper that holds one WipInfoTimeSlotsData payload, which is read and replaced
 * through a plain getter and setter.
 */
package com.cyvafen.fision.response_models_v2.service_time_response;

import java.io.Serializable;

public class Data implements Serializable {

    private WipInfoTimeSlotsData WipInfoTimeSlotsData;

    public WipInfoTimeSlotsData getWipInfoTimeSlotsData() {
        return WipInfoTimeSlotsData;
    }

    public void setWipInfoTimeSlotsData(WipInfoTimeSlotsData wipInfoTimeSlotsData) {
        WipInfoTimeSlotsData = wipInfoTimeSlotsData;
    }

}
