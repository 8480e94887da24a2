/*
 * Describes one channel in a digital package listing as Gson maps it: ids, number, name, logo,
 * tribune code, the package it belongs to with that package's name, rank and ratecode product, the
 * resolution, and the replay and bulk flags. It holds no logic, only getters and setters.
 */
package com.cyvafen.fision.response_models_v2.lineup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DigitalChannel implements Serializable {
    /**
     * The numeric fields are boxed Integers, so a missing JSON key leaves null, and assigning one
     * to an int then throws NullPointerException.
     */
    @SerializedName("channelId")
    private Integer channelId;
    /**
     * Kept as the number received, with no padding, unlike the String getter in digitalpackages
     * ChannelData that turns 7 into "007".
     */
    @SerializedName("channelNumber")
    private Integer channelNumber;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("channelLogo")
    private String channelLogo;
    @SerializedName("tribuneCode")
    private String tribuneCode;
    @SerializedName("packageId")
    private Integer packageId;
    @SerializedName("packageName")
    private String packageName;
    /**
     * The rank arrives as text, so ordering by it compares strings: "10" sorts before "9" unless
     * it is parsed first.
     */
    @SerializedName("packageRank")
    private String packageRank;
    @SerializedName("ratecodeProduct")
    private String ratecodeProduct;
    @SerializedName("resolutionName")
    private String resolutionName;
    /**
     * isReplay and isBulk are numeric flags stored as received, with no Boolean conversion, while
     * digitalpackages ChannelData holds isReplay as a String.
     */
    @SerializedName("isReplay")
    private Integer isReplay;
    @SerializedName("isBulk")
    private Integer isBulk;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getTribuneCode() {
        return tribuneCode;
    }

    public void setTribuneCode(String tribuneCode) {
        this.tribuneCode = tribuneCode;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageRank() {
        return packageRank;
    }

    public void setPackageRank(String packageRank) {
        this.packageRank = packageRank;
    }

    public String getRatecodeProduct() {
        return ratecodeProduct;
    }

    public void setRatecodeProduct(String ratecodeProduct) {
        this.ratecodeProduct = ratecodeProduct;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public void setResolutionName(String resolutionName) {
        this.resolutionName = resolutionName;
    }

    public Integer getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(Integer isReplay) {
        this.isReplay = isReplay;
    }

    public Integer getIsBulk() {
        return isBulk;
    }

    public void setIsBulk(Integer isBulk) {
        this.isBulk = isBulk;
    }
}
