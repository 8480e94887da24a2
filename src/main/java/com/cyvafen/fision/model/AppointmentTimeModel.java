/*
 * Immutable value holding one date, its time-slot text and an int type code; the constructor fixes
 * all three and the getters only read them back.
 */
package com.cyvafen.fision.model;

public class AppointmentTimeModel {
    private final String mDate;
    private final String mTimeSlotValue;
    private final int mType;

    public AppointmentTimeModel(String mDate, String mTimeSlotValue, int mType) {
        this.mDate = mDate;
        this.mTimeSlotValue = mTimeSlotValue;
        this.mType = mType;
    }

    public String getDate() {
        return mDate;
    }

    public String getTimeSlotValue() {
        return mTimeSlotValue;
    }

    public int getType() {
        return mType;
    }
}
