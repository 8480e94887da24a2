/*
 * Turns a JSON string into a Joda LocalDate with one fixed pattern; text that does not match makes
 * parseLocalDate throw IllegalArgumentException, not JsonParseException.
 */
package com.ibm.video.android.ums.json.joda;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A custom deserializer for Joda time LocalDate. Parses yyyy-MM-dd formatted strings.
 */
public class LocalDateDeserializer implements JsonDeserializer<LocalDate> {

    /**
     * Joda formatters are immutable and thread-safe, so one instance can serve every call.
     */
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public LocalDate deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return formatter.parseLocalDate(json.getAsString());
    }

}
