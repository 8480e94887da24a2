/*
 * Adds, finds and deletes events in the device calendar through the CalendarContract provider,
 * identifying events by title within a time range in epoch milliseconds. addEvent inserts into the
 * first calendar with contributor access. isEventInCalendar and getEventId scan the expanded
 * instances overlapping the range for a case-insensitive title match, and deleteEvent deletes the
 * event whose id getEventId returns. convertDateTimeInMilliSecond turns a "yyyy-MM-dd HH:mm"
 * string into the milliseconds these methods take. The provider calls need the calendar
 * permissions; addEvent catches nothing, so a refusal there reaches the caller.
 */
package com.cyvafen.fision.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MyCalender {

    /**
     * Returns the new event id taken from the inserted row's URI, or 0 if the insert fails. The
     * event goes into a calendar of the device that the user can write to, the primary one first,
     * and the timezone is fixed.
     */
    public static long addEvent(final Activity activity, final String title, final long start, final long end) {
        // Stays 0 when no calendar has contributor access or the query returns no cursor, and the
        // event is then inserted with calendar id 0.
        long calID = 0;
        try (Cursor calendars = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                CalendarContract.Calendars.IS_PRIMARY + " DESC")) {
            if (calendars != null && calendars.moveToFirst())
                calID = calendars.getLong(0);
        }

        ContentResolver cr = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.CALENDAR_ID, calID);
        values.put(CalendarContract.Events.DESCRIPTION, title);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "America/Los_Angeles");

        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        // The inserted row's URI ends in its id, so a path ending in /events/42 gives 42; a null
        // URI gives 0.
        return uri != null ? Long.parseLong(Objects.requireNonNull(uri.getLastPathSegment())) : 0;
    }

    public static void deleteEvent(final Activity activity, final String title, final long start, final long end) {
        // Only the first instance whose title matches is used; deleting through the Events URI
        // removes the whole event, including every occurrence of a recurring one.
        final long eventId = getEventId(activity, title, start, end);
        // 0 means no match or a failed lookup, so nothing is deleted.
        if (eventId > 0)
            try {
                ContentResolver cr = activity.getContentResolver();
                Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                cr.delete(deleteUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static long convertDateTimeInMilliSecond(String dateTime)  {
        try {
            // Parsed in the device's default time zone; text that does not start with the pattern,
            // such as a date alone, throws ParseException and yields 0.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = dateFormat.parse(dateTime);
            if (date != null)
                return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Looks for an instance in the range with the title, case-insensitively; untitled instances are
     * passed over. A lookup error reports true, which treats the event as already present.
     */
    public static  boolean isEventInCalendar(Context context, String title, long start, long end) {
        try {
            String[] columns = new String[]{CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.TITLE};

            // Instances.query expands recurring events into occurrences overlapping start to end,
            // so one event can produce several rows.
            Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), columns, start, end);

            try {
                while (cursor != null && cursor.moveToNext()) {
                    final int titleColumn = cursor.getColumnIndex(CalendarContract.Instances.TITLE);
                    final String t = cursor.getString(titleColumn);
                    if (t != null && t.equalsIgnoreCase(title))
                        return true;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * Returns the event id of the first instance in the range whose title matches case-insensitively,
     * or 0 when not found or on error.
     */
    public static Long getEventId(Context context, String title, long start, long end) {

        try {
            String[] columns = new String[]{CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.TITLE};

            Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), columns, start, end);

            try {
                while (cursor != null && cursor.moveToNext()) {
                    final int titleColumn = cursor.getColumnIndex(CalendarContract.Instances.TITLE);
                    final int eventIDIndex = cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID);
                    final String t = cursor.getString(titleColumn);
                    final long eventId = cursor.getLong(eventIDIndex);

                    // The first match in cursor order wins; for a recurring event, several rows
                    // share the same id.
                    if (t != null && t.equalsIgnoreCase(title))
                        return eventId;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Boxed 0 for no match or any error; deleteEvent unboxes it into a long.
        return 0L;
    }
}
