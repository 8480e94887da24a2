/*
 * Holds one channel of a line-up as six strings. Only the channel number has a setter, so it is
 * the one field code may rewrite after parsing; the rest are read-only. The replay and bulk flags
 * stay text rather than booleans, so a missing key reads as null, not "0".
 */
package com.cyvafen.fision.response_models_v2.lineup;

import java.io.Serializable;

/**
 * One channel of a line-up (GET_CHANNEL_LINE_UP_URL_NEW, GET_DIGITAL_CHANNEL_LINE_UP_URL_NEW). The flags are "1" or
 * "0"; ratecodeProduct names the product the channel comes with (a "FTV+" one marks a TV+ line-up). The number is
 * kept as sent: LineupFragment pads it.
 */
public class ChannelData implements Serializable {
    private String channelNumber;
    private String channelName;
    private String resolutionName;
    private String isReplay;
    private String isBulk;
    private String ratecodeProduct;

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public String getIsReplay() {
        return isReplay;
    }

    public String getIsBulk() {
        return isBulk;
    }

    public String getRatecodeProduct() {
        return ratecodeProduct;
    }
}
