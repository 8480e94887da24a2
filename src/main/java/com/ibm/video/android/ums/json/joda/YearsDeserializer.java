package com.ibm.video.android.ums.json.joda;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.Years;

/**
 * A custom deserializer for Joda time Years. Reads the value as a whole number of years.
 */
public class YearsDeserializer implements JsonDeserializer<Years> {

    @Override
    public Years deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // A fractional or non-numeric value is handled by Gson's getAsInt, which may throw or
        // truncate.
        return Years.years(json.getAsInt());
    }

}
