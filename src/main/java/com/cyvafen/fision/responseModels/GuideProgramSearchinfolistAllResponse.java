/*
 * Holds one airing of a program on a station, parsed from JSON by Gson, plus display and
 * recording-state fields that the app fills in itself. Only the fields marked with SerializedName
 * and Expose map to JSON keys, which are capitalized as in "StationId". When Gson is built to
 * require Expose, it never reads or writes the other fields. Those keep their defaults (null, or
 * false for booleans) until a setter runs. No method here derives one field from another, so
 * callers must keep related values consistent, such as startUtc and Starttime.
 */
package com.cyvafen.fision.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GuideProgramSearchinfolistAllResponse {

    @SerializedName("StationId")
    @Expose
    private String stationId;
    @SerializedName("StationExtId")
    @Expose
    private String stationExtId;
    /**
     * Boxed Integer, so it stays null when the JSON has no "ChannelNumber" key; unboxing it into
     * an int in caller code would then throw a NullPointerException.
     */
    @SerializedName("ChannelNumber")
    @Expose
    private Integer channelNumber;
    @SerializedName("CallSign")
    @Expose
    private String callSign;
    @SerializedName("ProgramId")
    @Expose
    private String programId;
    @SerializedName("ProgramExtId")
    @Expose
    private String programExtId;
    @SerializedName("EpisodeTitle")
    @Expose
    private String episodeTitle;
    /**
     * Kept as the raw JSON string rather than a boolean, so callers must compare its text; it is
     * null when the key is absent.
     */
    @SerializedName("IsHd")
    @Expose
    private String isHd;
    @SerializedName("SeriesId")
    @Expose
    private String seriesId;
    @SerializedName("SeriesExtId")
    @Expose
    private String seriesExtId;
    /**
     * StartUtc and EndUtc are stored exactly as received; nothing in this class parses them or
     * checks that the end comes after the start.
     */
    @SerializedName("StartUtc")
    @Expose
    private String startUtc;
    @SerializedName("EndUtc")
    @Expose
    private String endUtc;
    /**
     * Boxed like channelNumber, so a missing "Duration" key gives null; no unit is fixed by this
     * class.
     */
    @SerializedName("Duration")
    @Expose
    private Integer duration;
    /**
     * Gson builds this nested "Program" object as a GuidePrograminfolistResponse instance; it is
     * null when the key is missing.
     */
    @SerializedName("Program")
    @Expose
    private GuidePrograminfolistResponse program;
    /**
     * From here on the fields carry no Gson annotations, so under an Expose-only Gson they are
     * filled only through the setters below.
     */
    private Long Headerid;
    private boolean isaddHeader;
    /**
     * These are separate from startUtc and endUtc, and no code here converts between the two
     * pairs.
     */
    private String Starttime;
    private String Endtime;
    private String convertday;
    /**
     * The three flags below all start false and change only through their setters.
     */
    private boolean isScheduleConflict;
    private boolean isSeriesConflict;
    private boolean isChannelavaible;

    public boolean isChannelavaible() {
        return isChannelavaible;
    }

    public void setChannelavaible(boolean channelavaible) {
        isChannelavaible = channelavaible;
    }

    public boolean isSeriesConflict() {
        return isSeriesConflict;
    }

    public void setSeriesConflict(boolean seriesConflict) {
        isSeriesConflict = seriesConflict;
    }

    public boolean isScheduleConflict() {
        return isScheduleConflict;
    }

    public void setScheduleConflict(boolean scheduleConflict) {
        isScheduleConflict = scheduleConflict;
    }

    /**
     * An org.json object stored and returned as given; no method in this class reads from it or
     * builds it from the other fields.
     */
    private JSONObject jsonObject;
    private boolean isseriesRecording;
    private boolean isScheduleRecoding;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Named with a doubled "Is" because the field itself is isseriesRecording; callers must use
     * this exact name.
     */
    public boolean isIsseriesRecording() {
        return isseriesRecording;
    }

    public void setIsseriesRecording(boolean isseriesRecording) {
        this.isseriesRecording = isseriesRecording;
    }


    public boolean isScheduleRecoding() {
        return isScheduleRecoding;
    }

    public void setScheduleRecoding(boolean scheduleRecoding) {
        isScheduleRecoding = scheduleRecoding;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesExtId() {
        return seriesExtId;
    }

    public void setSeriesExtId(String seriesExtId) {
        this.seriesExtId = seriesExtId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramExtId() {
        return programExtId;
    }

    public void setProgramExtId(String programExtId) {
        this.programExtId = programExtId;
    }

    public String getIsHd() {
        return isHd;
    }

    public void setIsHd(String isHd) {
        this.isHd = isHd;
    }

    /**
     * Returns the boxed Long, which is null until setHeaderid is called.
     */
    public Long getHeaderid() {
        return Headerid;
    }

    public void setHeaderid(Long headerid) {
        Headerid = headerid;
    }

    /**
     * Also takes its name from the field isaddHeader, which gives the doubled "Is".
     */
    public boolean isIsaddHeader() {
        return isaddHeader;
    }

    public void setIsaddHeader(boolean isaddHeader) {
        this.isaddHeader = isaddHeader;
    }

    public String getStarttime() {
        return Starttime;
    }

    public void setStarttime(String starttime) {
        Starttime = starttime;
    }

    public String getEndtime() {
        return Endtime;
    }

    public void setEndtime(String endtime) {
        Endtime = endtime;
    }

    public String getConvertday() {
        return convertday;
    }

    public void setConvertday(String convertday) {
        this.convertday = convertday;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationExtId() {
        return stationExtId;
    }

    public void setStationExtId(String stationExtId) {
        this.stationExtId = stationExtId;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getStartUtc() {
        return startUtc;
    }

    public void setStartUtc(String startUtc) {
        this.startUtc = startUtc;
    }

    public String getEndUtc() {
        return endUtc;
    }

    public void setEndUtc(String endUtc) {
        this.endUtc = endUtc;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public GuidePrograminfolistResponse getProgram() {
        return program;
    }

    public void setProgram(GuidePrograminfolistResponse program) {
        this.program = program;
    }

}
