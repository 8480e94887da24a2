/*
 * Holds the three parts of a channel comparison: per-channel rows, the property's package lists
 * and the customer's own packages, with CompareDigitalPackageData wrapping it. Each field stays
 * null until it is set or filled from the response, so callers check it before iterating.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelCompareData implements Serializable {
    private ArrayList<ChannelData> channelData;
    private PropertyData propertyData;
    private CustomerData customerData;

    public ArrayList<ChannelData> getChannelData() {
        return channelData;
    }

    public void setChannelData(ArrayList<ChannelData> channelData) {
        this.channelData = channelData;
    }

    public PropertyData getPropertyData() {
        return propertyData;
    }

    public void setPropertyData(PropertyData propertyData) {
        this.propertyData = propertyData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }
}
