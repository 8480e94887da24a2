/*
 * Holds the fields of one past recording as a plain mutable bean, with a getter and setter pair
 * per field and no logic beyond storing and returning values. It implements Serializable so an
 * instance can travel whole through Java serialization; every field is a String, a primitive or a
 * Long, and each of these is itself serializable. Besides details such as title, date, channel,
 * season and episode, it carries flags and counters such as isaddHeader, current_rec and rec_count
 * that the class itself never reads.
 */
package com.cyvafen.fision.model;

import java.io.Serializable;

public class PastRecordingsModelData  implements Serializable {
    /**
     * Record_Id is kept as a String, so no numeric range or format is enforced here, and
     * setRecord_Id accepts null.
     */
    private String Record_Id;
    private int conflict_res;
    private boolean isaddHeader;
    private boolean ishd;
    private String Record_Title;
    private int rec_count;
    /**
     * Primitive boolean and int fields start as false and 0 until set, so an unset flag reads the
     * same as one explicitly set to false.
     */
    private boolean current_rec;
    /**
     * Dates, times, durations, season and episode numbers are all stored as raw Strings; nothing
     * here parses or validates them, so any comparison or arithmetic on them needs parsing by the
     * caller.
     */
    private String Record_Date;
    private String Record_Desc;
    private int record_type;
    private String record_inner_frag_name;
    private String duration;
    private String SeasonNumber;
    private String channelname;
    private String starttime;
    private String day;
    private String EpisodeNumber;
    private String TimeforHeaderid;
    private String Reordday;
    private String EndUtc;

    private String PosterUri;
    private String ProgramId;
    private String EpisodeTitle;
    private boolean IsCanceled;

    public String getRecord_Id() {
        return Record_Id;
    }

    public void setRecord_Id(String record_Id) {
        Record_Id = record_Id;
    }

    /**
     * Headerid is a boxed Long declared among the methods; unlike the primitive fields it stays
     * null until setHeaderid is called, so unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long Headerid;

    public String getReordday() {
        return Reordday;
    }

    public void setReordday(String reordday) {
        Reordday = reordday;
    }

    public String getTimeforHeaderid() {
        return TimeforHeaderid;
    }

    public void setTimeforHeaderid(String timeforHeaderid) {
        TimeforHeaderid = timeforHeaderid;
    }

    /**
     * The getter for isaddHeader is named isIsaddHeader because the field name already starts with
     * "is".
     */
    public boolean isIsaddHeader() {
        return isaddHeader;
    }

    public void setIsaddHeader(boolean isaddHeader) {
        this.isaddHeader = isaddHeader;
    }

    public Long getHeaderid() {
        return Headerid;
    }

    public void setHeaderid(Long headerid) {
        Headerid = headerid;
    }

    public String getRecord_Title() {
        return Record_Title;
    }

    public void setRecord_Title(String record_Title) {
        Record_Title = record_Title;
    }

    public String getRecord_Date() {
        return Record_Date;
    }

    public void setRecord_Date(String record_Date) {
        Record_Date = record_Date;
    }

    public String getRecord_Desc() {
        return Record_Desc;
    }

    public void setRecord_Desc(String record_Desc) {
        Record_Desc = record_Desc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public String getChannelname() {
        return channelname;
    }


    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getSeasonNumber() {
        return SeasonNumber;
    }

    public String getStarttime() {
        return starttime;
    }



    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }



    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEndUtc() {
        return EndUtc;
    }

    public void setEndUtc(String endUtc) {
        EndUtc = endUtc;
    }

    public String getPosterUri() {
        return PosterUri;
    }

    public void setPosterUri(String posterUri) {
        PosterUri = posterUri;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }


    /**
     * isHd reads the ishd field, while its setter keeps the field's spelling as setIshd.
     */
    public boolean isHd() {
        return ishd;
    }

    public void setIshd(boolean ishd) {
        this.ishd = ishd;
    }

    public int getRec_count() {
        return rec_count;
    }

    public void setRec_count(int rec_count) {
        this.rec_count = rec_count;
    }



    public boolean isCurrent_rec() {
        return current_rec;
    }

    public void setCurrent_rec(boolean current_rec) {
        this.current_rec = current_rec;
    }


    public void setSeasonNumber(String seasonNumber) {
        SeasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return EpisodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        EpisodeNumber = episodeNumber;
    }


    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int Record_type) {
        this.record_type = Record_type;
    }

    public String getRecord_inner_frag_name() {
        return record_inner_frag_name;
    }

    public void setRecord_inner_frag_name(String Record_inner_frag_name) {
        this.record_inner_frag_name = Record_inner_frag_name;
    }

    public int getConflict_res() {
        return conflict_res;
    }

    public void setConflict_res(int Conflict_res) {
        this.conflict_res = Conflict_res;
    }

    public String getEpisodeTitle() {
        return EpisodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        EpisodeTitle = episodeTitle;
    }

    /**
     * isCanceled and setCanceled map onto the IsCanceled field, following the bean pattern for a
     * boolean property named canceled.
     */
    public boolean isCanceled() {
        return IsCanceled;
    }

    public void setCanceled(boolean canceled) {
        IsCanceled = canceled;
    }
}
