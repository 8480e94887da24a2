/*
 * Response envelope for the channel lineup: the fields of HotwireBaseResponse plus a data payload
 * with the channel rows and the customer's packages.
 */
package com.cyvafen.fision.response_models_v2.lineup;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class ChannelLineupBaseResponse extends HotwireBaseResponse implements Serializable {
    private ChannelLineupDataResponse data;

    public ChannelLineupDataResponse getData() {
        return data;
    }

    public void setData(ChannelLineupDataResponse data) {
        this.data = data;
    }
}
