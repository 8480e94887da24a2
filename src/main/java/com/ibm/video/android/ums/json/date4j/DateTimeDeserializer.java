/*
 * Reads a date4j DateTime from a JSON string, then calls changeTimeZone with America/Los_Angeles
 * as both the source zone and the target zone.
 */
package com.ibm.video.android.ums.json.date4j;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import hirondelle.date4j.DateTime;

import java.lang.reflect.Type;
import java.util.TimeZone;

public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    private static final TimeZone TZ_LA = TimeZone.getTimeZone("America/Los_Angeles");

    @Override
    public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final DateTime dateTime = new DateTime(json.getAsString());
        // Both zones are the same, so the date and time fields come back as they were parsed.
        return dateTime.changeTimeZone(TZ_LA, TZ_LA);
    }

}
