/*
 * Sits between CompareDigitalBaseResponse.data and the ChannelCompareData it holds; reaching the
 * comparison takes getData().getChannelCompareData(), and either step can return null.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;

public class CompareDigitalPackageData implements Serializable {
    private ChannelCompareData channelCompareData;

    public ChannelCompareData getChannelCompareData() {
        return channelCompareData;
    }

    public void setChannelCompareData(ChannelCompareData channelCompareData) {
        this.channelCompareData = channelCompareData;
    }
}
