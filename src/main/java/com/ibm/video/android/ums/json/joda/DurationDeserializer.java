package com.ibm.video.android.ums.json.joda;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.Duration;

/**
 * A custom deserializer for Joda time Duration. Converts the value in seconds to millis.
 */
public class DurationDeserializer implements JsonDeserializer<Duration> {

    @Override
    public Duration deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // Seconds may be fractional: 1.5 becomes 1500 ms. Multiplying in float precision loses
        // accuracy for large values, and the cast truncates toward zero.
        return Duration.millis((long) (json.getAsFloat() * 1000));
    }

}
