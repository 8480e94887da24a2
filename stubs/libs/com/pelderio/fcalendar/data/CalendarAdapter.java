// Stand-in for the flexible calendar widget library (com.pelderio.fcalendar; its sources are not in the tree and no
// registry serves it). The days of one month, and which of them have events: the JSONArray holds the event dates, each
// an object with "date" (MM/dd/yyyy; an "eventCount" of 0 means none) or the date string itself.
package com.pelderio.fcalendar.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarAdapter {

    private final Context context;
    private final Calendar calendar;
    private final Set<String> eventDays = new HashSet<>();

    public CalendarAdapter(Context context, Calendar calendar, JSONArray eventDates) {
        this.context = context;
        this.calendar = (Calendar) calendar.clone();
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setLenient(false);
        for (int i = 0; eventDates != null && i < eventDates.length(); i++) {
            JSONObject o = eventDates.optJSONObject(i);
            String date = o != null ? o.optString("date", "") : eventDates.optString(i, "");
            if (o != null && o.optInt("eventCount", 1) <= 0) continue;
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(date));
                eventDays.add(key(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
            } catch (ParseException ignored) {
                // a date the widget can't read marks no day
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /** The first day of the month shown. */
    public Calendar getCalendar() {
        return calendar;
    }

    /** The same event dates, for another month. */
    public void setMonth(int year, int month) {
        calendar.set(year, month, 1);
    }

    public List<Day> getDays() {
        List<Day> days = new ArrayList<>();
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            days.add(new Day(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), d));
        }
        return days;
    }

    public boolean hasEvent(Day day) {
        return eventDays.contains(key(day.getYear(), day.getMonth(), day.getDay()));
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
