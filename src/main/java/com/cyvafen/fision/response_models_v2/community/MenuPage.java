/*
 * Describes one menu page, Gson-mapped with its template ids, date strings, texts and video
 * fields. Two methods choose a player from those fields. getVODAssetType looks mainly at the shape
 * of vodAssetLink. getPlayerForVideoType looks only at the videoType label. The two can disagree
 * for the same page, so callers pick the rule they need.
 */
package com.cyvafen.fision.response_models_v2.community;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.Serializable;

public class MenuPage implements Serializable {
    public static final String PORTRAIT = "Portrait";
    public static final String LANDSCAPE = "Landscape";
    /**
     * A static field, so its value is shared by every MenuPage instance rather than held per page.
     * It starts at -1.
     */
    public static int index = -1;
    @SerializedName("videoType")
    String videoType = "";
    @SerializedName("videoUrl")
    String videoUrl = "";
    @SerializedName("templateId")
    private String templateId;
    @SerializedName("startdate")
    private String startdate;
    @SerializedName("enddate")
    private String enddate;
    @SerializedName("sequence")
    private Integer sequence;
    @SerializedName("on_off_status")
    private String onOffStatus;
    @SerializedName("tvTemplate")
    private String tvTemplate;
    /**
     * The Gson keys match the field names here. Empty-string defaults let callers read these
     * values without a null check when a key is absent.
     */
    @SerializedName("mobileTemplate")
    private String mobileTemplate = "";
    @SerializedName("mobileOrientation")
    private String mobileOrientation = LANDSCAPE;
    @SerializedName("headerText")
    private String headerText;
    @SerializedName("bodyText")
    private String bodyText;
    @SerializedName("vodAssetLink")
    private String vodAssetLink = "";

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getOnOffStatus() {
        return onOffStatus;
    }

    public void setOnOffStatus(String onOffStatus) {
        this.onOffStatus = onOffStatus;
    }

    public String getTvTemplate() {
        return tvTemplate;
    }

    public void setTvTemplate(String tvTemplate) {
        this.tvTemplate = tvTemplate;
    }

    public String getMobileTemplate() {
        return mobileTemplate;
    }

    public void setMobileTemplate(String mobileTemplate) {
        this.mobileTemplate = mobileTemplate;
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

    public String getMobileOrientation() {
        return mobileOrientation;
    }

    public void setMobileOrientation(String mobileOrientation) {
        this.mobileOrientation = mobileOrientation;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getVodAssetLink() {
        return vodAssetLink;
    }

    public void setVodAssetLink(String vodAssetLink) {
        this.vodAssetLink = vodAssetLink;
    }

    public VODAssetType getVODAssetType() {
        try {
            // Logging sits in its own try block, so a failure there cannot stop the player choice
            // below.
            HotwireUtil.getInstance().logs("MenuPage", " getVODAssetType " + vodAssetLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tests run in order, and the first match wins. A null or empty link means there is
        // nothing to play, so the result is NONE whatever videoType says.
        if (TextUtils.isEmpty(vodAssetLink)) {
            return VODAssetType.NONE;
        } else if (videoType.equalsIgnoreCase("AWSVOD")) {
            return VODAssetType.EXO_PLAYER;
        } else if (TextUtils.isDigitsOnly(vodAssetLink))
            return VODAssetType.IBM;
        else if (vodAssetLink.toLowerCase().contains("youtube.")) {
            // For example, "12345" is all digits and returned IBM on the step above. A link such
            // as "m.youtube.com/watch" contains "youtube." and lands here.
            return VODAssetType.YOUTUBE;
        }
        // Links that fail every earlier test are checked for a web scheme. The match is
        // case-insensitive because the link is lowercased first.
        if (vodAssetLink.toLowerCase().startsWith("http") || vodAssetLink.toLowerCase().startsWith("https")) {
            return VODAssetType.EXO_PLAYER;
        }
        // Anything left over, such as "clip.mp4" with no scheme, is treated as YouTube by default.
        return VODAssetType.YOUTUBE;
    }

    public VODAssetType getPlayerForVideoType() {
        try {
            // Only videoType decides the result here, and vodAssetLink is ignored. An empty or
            // null label skips the branches and ends at NONE.
            if (!TextUtils.isEmpty(videoType)) {
                if (videoType.equalsIgnoreCase("YouTube URL") || videoType.equalsIgnoreCase("YouTube"))
                    return VODAssetType.YOUTUBE;
                else if (videoType.equalsIgnoreCase("AWS Video On Demand") || videoType.equalsIgnoreCase("AWSVOD") || videoType.equalsIgnoreCase("Ant Media Video On Demand")||videoType.equalsIgnoreCase("AntMediaVOD")) {
                    // The four labels match case-insensitively. For example, "awsvod" and "Ant
                    // Media Video On Demand" both select EXO_PLAYER.
                    return VODAssetType.EXO_PLAYER;
                } else if (videoType.equalsIgnoreCase("Ant Media Live Stream") || videoType.equalsIgnoreCase("AntMediaLiveStream"))
                    return VODAssetType.EXO_PLAYER_LIVE;
                // A label that matches none of the known names, for example "Vimeo", still returns
                // YOUTUBE, not NONE.
                return VODAssetType.YOUTUBE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty or null videoType, or after an exception in the checks above.
        return VODAssetType.NONE;
    }

    /**
     * These are the player choices the two methods return. Neither method in this class returns
     * YOUTUBE_DEEPLINK.
     */
    public enum VODAssetType {
        IBM,
        YOUTUBE,
        EXO_PLAYER,
        NONE,
        YOUTUBE_DEEPLINK,
        EXO_PLAYER_LIVE
    }
}
