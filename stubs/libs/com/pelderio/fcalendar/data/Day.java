// Stand-in for the flexible calendar widget library (com.pelderio.fcalendar; its sources are not in the tree and no
// registry serves it). One date of the month grid: year, zero-based month, day of month.
package com.pelderio.fcalendar.data;

public class Day {

    private final int year, month, day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** Zero-based, as java.util.Calendar counts months. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
