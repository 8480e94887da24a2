/*
 * Describes one third-level community menu entry as Gson maps it from the JSON keys named in the
 * @SerializedName annotations: its label, ids, functionality codes, background image, autoplay
 * duration, enabled flag and a video type and URL. Apart from plain getters and setters, the only
 * logic is getPlayerForVideoType, which turns the free-text videoType into the VODAssetType player
 * choice declared in MenuPage.
 */
package com.cyvafen.fision.response_models_v2.community;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.response_models_v2.community.MenuPage.VODAssetType;

import java.io.Serializable;

public class ThirdLevelMenu implements Serializable {

    /**
     * Gson uses this no-argument constructor when one exists, so the field initializers run and
     * name, videoType and videoUrl start as empty strings rather than null when their keys are
     * missing.
     */
    public ThirdLevelMenu() {

    }

    @SerializedName("name")
    private String name = "";

    @SerializedName("menuid")
    private String menuid;

    /**
     * Defaults to "" so getPlayerForVideoType yields NONE when the key is absent; an explicit JSON
     * null replaces the default and gives the same NONE result.
     */
    @SerializedName("videoType")
    private String videoType = "";

    @SerializedName("videoUrl")
    private String videoUrl = "";

    @SerializedName("status")
    private String status;

    @SerializedName("functionalityId")
    private Integer functionalityId;

    @SerializedName("functionalityCategoryId")
    private Integer functionalityCategoryId;

    @SerializedName("functionalityText")
    private String functionalityText;

    @SerializedName("functionalityCategoryText")
    private String functionalityCategoryText;

    @SerializedName("communityMainMenuKey")
    private String communityMainMenuKey;

    @SerializedName("backgroundImage")
    private String backgroundImage;

    @SerializedName("autoplayDuration")
    private Integer autoplayDuration;

    /**
     * Boxed, so it stays null when the key is missing; unboxing it into a boolean without a check
     * throws NullPointerException.
     */
    @SerializedName("menuEnabled")
    private Boolean menuEnabled;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getFunctionalityId() {
        return functionalityId;
    }

    public void setFunctionalityId(Integer functionalityId) {
        this.functionalityId = functionalityId;
    }

    public Integer getFunctionalityCategoryId() {
        return functionalityCategoryId;
    }

    public void setFunctionalityCategoryId(Integer functionalityCategoryId) {
        this.functionalityCategoryId = functionalityCategoryId;
    }

    public String getFunctionalityText() {
        return functionalityText;
    }

    public void setFunctionalityText(String functionalityText) {
        this.functionalityText = functionalityText;
    }

    public String getFunctionalityCategoryText() {
        return functionalityCategoryText;
    }

    public void setFunctionalityCategoryText(String functionalityCategoryText) {
        this.functionalityCategoryText = functionalityCategoryText;
    }

    public String getCommunityMainMenuKey() {
        return communityMainMenuKey;
    }

    public void setCommunityMainMenuKey(String communityMainMenuKey) {
        this.communityMainMenuKey = communityMainMenuKey;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Integer getAutoplayDuration() {
        return autoplayDuration;
    }

    public void setAutoplayDuration(Integer autoplayDuration) {
        this.autoplayDuration = autoplayDuration;
    }

    public Boolean getMenuEnabled() {
        return menuEnabled;
    }

    public void setMenuEnabled(Boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    /**
     * Matches videoType case-insensitively against a long and a short spelling per source: YouTube
     * gives YOUTUBE, AWS on-demand and Ant Media on-demand both give EXO_PLAYER, and Ant Media
     * live gives EXO_PLAYER_LIVE. For example "awsvod" returns EXO_PLAYER and "antmedialivestream"
     * returns EXO_PLAYER_LIVE. Any other non-empty text falls through to YOUTUBE, so NONE comes
     * back only for null or empty input or a caught exception.
     */
    public VODAssetType getPlayerForVideoType() {
        try {
            if (!TextUtils.isEmpty(videoType)) {
                if (videoType.equalsIgnoreCase("YouTube URL") || videoType.equalsIgnoreCase("YouTube"))
                    return VODAssetType.YOUTUBE;
                else if (videoType.equalsIgnoreCase("AWS Video On Demand") || videoType.equalsIgnoreCase("AWSVOD"))
                    return VODAssetType.EXO_PLAYER;
                else if (videoType.equalsIgnoreCase("Ant Media Live Stream") || videoType.equalsIgnoreCase("AntMediaLiveStream"))
                    return VODAssetType.EXO_PLAYER_LIVE;
                else if (videoType.equalsIgnoreCase("Ant Media Video On Demand") || videoType.equalsIgnoreCase("AntMediaVOD"))
                    return VODAssetType.EXO_PLAYER;
                else
                    return VODAssetType.YOUTUBE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VODAssetType.NONE;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
