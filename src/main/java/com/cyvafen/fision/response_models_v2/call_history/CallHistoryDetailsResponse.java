/*
 * Adds a single CallHistoryDetailsData payload to the fields inherited from HotwireBaseResponse.
 * The payload stays null until setData is called.
 */
package com.cyvafen.fision.response_models_v2.call_history;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class CallHistoryDetailsResponse extends HotwireBaseResponse implements Serializable {
    private CallHistoryDetailsData data;

    public CallHistoryDetailsData getData() {
        return data;
    }

    public void setData(CallHistoryDetailsData data) {
        this.data = data;
    }
}
