/*
 * Mutable holder for one recording entry: identifiers, titles, start and end UTC strings, a
 * channel number, and episode, conflict and currently-recording flags. The fields are public and
 * also have getters and setters, so both paths read and write the same storage.
 */
package com.cyvafen.fision.model;

public class EPGConflictModelData {
    public String getEndUtc() {
        return EndUtc;
    }

    public void setEndUtc(String getEndUtc) {
        this.EndUtc = getEndUtc;
    }

    public String getStartUtc() {
        return startUtc;
    }

    public String getSeriesDefinitionId() {
        return SeriesDefinitionId;
    }

    public void setSeriesDefinitionId(String seriesDefinitionId) {
        SeriesDefinitionId = seriesDefinitionId;
    }

    public void setStartUtc(String startUtc) {
        this.startUtc = startUtc;
    }

    public String getRecTitle() {
        return recTitle;
    }

    public void setRecTitle(String recTitle) {
        this.recTitle = recTitle;
    }

    public int getChannelNumber() {
        return ChannelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.ChannelNumber = channelNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getPrgmExtId() {
        return prgmExtId;
    }

    public void setPrgmExtId(String prgmExtId) {
        this.prgmExtId = prgmExtId;
    }

    /**
     * The boolean getters drop the prefix in different ways: isConflict() reads isConflict,
     * isEpisode() reads IsEpisode, and isCurrentlyRecording() reads IsCurrentlyRecording.
     */
    public boolean isConflict() {
        return isConflict;
    }

    public void setConflict(boolean conflict) {
        isConflict = conflict;
    }

    public boolean isCurrentlyRecording() {
        return IsCurrentlyRecording;
    }

    public void setCurrentlyRecording(boolean currentlyRecording) {
        IsCurrentlyRecording = currentlyRecording;
    }

    public String getSeriesExtId() {
        return SeriesExtId;
    }

    public void setSeriesExtId(String seriesExtId) {
        SeriesExtId = seriesExtId;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public boolean isEpisode() {
        return IsEpisode;
    }

    public void setEpisode(boolean episode) {
        IsEpisode = episode;
    }

    /**
     * Field names mix their casing, as in Title, startUtc and EndUtc, so any code that binds to
     * them by name must use these exact spellings.
     */
    public String prgmExtId;
    public String SeriesDefinitionId;
    public boolean isConflict;
    public boolean IsEpisode;
    public String Title;
    public String ProgramId;
    public String SeriesExtId;
    public String Id;
    /**
     * recTitle and Title are separate fields; setting one leaves the other unchanged.
     */
    public String recTitle;
    public String EndUtc;
    public String startUtc;
    /**
     * Until set, the primitive fields hold 0 or false and the String fields hold null.
     */
    public int ChannelNumber;
    public boolean IsCurrentlyRecording;
}
