/*
 * One row of the comparison, with a channel's number, name, resolution, replay flag and the
 * packages that carry it.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelData implements Serializable{
    private String channelNumber;
    private String channelName;
    private String resolutionName;
    private String isReplay;
    private ArrayList<PackageData> packageData;

    /**
     * Left-pads the stored number to three digits on every read while the field keeps the raw
     * text: "7" gives "007" and "42" gives "042", while "105" and "1200" come back unchanged. Text
     * that Integer.parseInt rejects, such as null or "12A", lands in the catch and is returned as
     * stored.
     */
    public String getChannelNumber() {
        try {
            if(Integer.parseInt(channelNumber) < 10){
                return "00" + channelNumber;
            }else if(Integer.parseInt(channelNumber) < 100){
                return "0" + channelNumber;
            }else {
                return channelNumber;
            }
        }catch (Exception e){
            return channelNumber;
        }
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public void setResolutionName(String resolutionName) {
        this.resolutionName = resolutionName;
    }

    public String getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(String isReplay) {
        this.isReplay = isReplay;
    }

    public ArrayList<PackageData> getPackageData() {
        return packageData;
    }

    public void setPackageData(ArrayList<PackageData> packageData) {
        this.packageData = packageData;
    }
}
