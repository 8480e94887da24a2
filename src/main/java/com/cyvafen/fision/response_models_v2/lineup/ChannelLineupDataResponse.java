/*
 * Payload of the channel lineup response, pairing channel rows with the customer's packages.
 */
package com.cyvafen.fision.response_models_v2.lineup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.response_models_v2.digitalpackages.CustomerData;

import java.util.ArrayList;

public class ChannelLineupDataResponse {
    private ArrayList<ChannelData> channelData;

    @Expose
    @SerializedName("customerData")
    private CustomerData customerData;

    public ArrayList<ChannelData> getChannelData() {
        return channelData;
    }

    public void setChannelData(ArrayList<ChannelData> channelData) {
        this.channelData = channelData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }
}
