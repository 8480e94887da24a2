/*
 * Wraps the time-slot reply around a Data type declared in this package. The class is
 * Serializable, so Data and everything it holds must be serializable too for serialization to
 * succeed.
 */
package com.cyvafen.fision.response_models_v2.service_time_response;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/**
 * Answer of POST_SHOW_AVAILABLE_SERVICE_TIME: data.WipInfoTimeSlotsData.availableDateTime.
 */
public class AvailableServiceTimeResponse extends HotwireBaseResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }
}
