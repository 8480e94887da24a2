/*
 * Process-wide holder for a calendar's current position, start and end date strings and two
 * first-time flags, reached through one lazily created instance. Callers read and write these
 * values through the getters and setters, and destory() returns them to a reset state.
 */
package com.cyvafen.fision.model;

public class CalendarPositionSingelton {

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CalendarPositionSingelton getInstance() {
        if (instance == null) {
            instance = new CalendarPositionSingelton();
        }
        return instance;
    }


    private int CurrentPosition;
    private boolean isSaveforFristTime;
    private boolean isloadfristtime;
    private String startdate, enddate;
    private static CalendarPositionSingelton instance;

    /**
     * Resets the values but keeps the instance: position becomes -1 and the dates become empty
     * strings. Before any call, the fields hold Java defaults of 0, false and null.
     */
    public void destory() {
        CurrentPosition = -1;
        isSaveforFristTime = false;
        isloadfristtime = false;
        startdate = "";
        enddate = "";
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

    public boolean isIsloadfristtime() {
        return isloadfristtime;
    }

    public void setIsloadfristtime(boolean isloadfristtime) {
        this.isloadfristtime = isloadfristtime;
    }

    public int getCurrentPosition() {
        return CurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        CurrentPosition = currentPosition;
    }

    public boolean isSaveforFristTime() {
        return isSaveforFristTime;
    }

    public void setSaveforFristTime(boolean saveforFristTime) {
        isSaveforFristTime = saveforFristTime;
    }
}
