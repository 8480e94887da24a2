/*
 * Holds one guide programme. The start and end time, titles, schedule and series flags and raw
 * programme JSON are fixed at construction. The station ids, channel number and two conflict flags
 * can change later. Three constructors fill different subsets of these fields, and isCurrent
 * compares the time window with the device clock.
 */
package com.cyvafen.fision.epgCanvas;

import org.json.JSONObject;

public class EPGEvent {
    private final long start;
    private final long end;
    private final String title;
    private final String episodeTitle;
    private final boolean isScheduled;
    private final boolean isSeries;
    /**
     * Stored as passed in, and the getter returns the same object, so a caller's edits to it show
     * here.
     */
    private final JSONObject jsonObjectProgram;
    /**
     * Set only by the full constructor; the other two constructors leave it and stnExtId null.
     */
    private String stnId;
    private String stnExtId;

    private String channelno;
    private boolean isSeriesConflict;
    private boolean isScheduleConflict;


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

    public String getChannelno() {
        return channelno;
    }

    public void setChannelno(String channelno) {
        this.channelno = channelno;
    }

    public String getStnId() {
        return stnId;
    }

    public String getStnExtId() {
        return stnExtId;
    }

    public JSONObject getJsonObjectProgram() {
        return jsonObjectProgram;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public boolean isScheduled() {
        return isScheduled;
    }

    public boolean isSeries() {
        return isSeries;
    }

    /**
     * Leaves the station ids and channel number null and both conflict flags false; channelno and
     * the flags can still be set later.
     */
    public EPGEvent(long start, long end, String title, String episodeTitle, boolean isScheduled, boolean isSeries, JSONObject jsonObjectProgram) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.isScheduled = isScheduled;
        this.isSeries = isSeries;
        this.jsonObjectProgram = jsonObjectProgram;
    }

    public EPGEvent(long start, long end, String title, String episodeTitle, boolean isScheduled, boolean isSeries, JSONObject jsonObjectProgram, String stnId, String stnExtId, String chanelNo, boolean seriesConflict, boolean scheduleConflict) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.isScheduled = isScheduled;
        this.isSeries = isSeries;
        this.jsonObjectProgram = jsonObjectProgram;
        this.stnId = stnId;
        this.stnExtId = stnExtId;
        this.channelno = chanelNo;
        this.isSeriesConflict = seriesConflict;
        this.isScheduleConflict = scheduleConflict;
    }

    /**
     * Minimal form with only the time window and title; every other field is null or false.
     */
    public EPGEvent(long start, long end, String title) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.episodeTitle = null;
        this.isScheduled = false;
        this.isSeries = false;
        this.jsonObjectProgram = null;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        // Both ends are inclusive and compared with System.currentTimeMillis, so start and end
        // must be epoch milliseconds. Example: with start 1000 and end 2000, the event is current
        // at 1000 and at 2000 but not at 2001.
        long currentTime = System.currentTimeMillis();
        return currentTime >= start && currentTime <= end;
    }
}
