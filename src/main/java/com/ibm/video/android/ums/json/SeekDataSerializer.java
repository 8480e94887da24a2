/*
 * Writes a seek request as a two-element JSON array, from first and then to; for example
 * fromSeconds 10 and toSeconds 42 become [10,42].
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.ums.OutboundUmsMessage;

import java.lang.reflect.Type;

class SeekDataSerializer implements JsonSerializer<OutboundUmsMessage.Seek> {
    @Override
    public JsonElement serialize(OutboundUmsMessage.Seek src, final Type typeOfSrc, final JsonSerializationContext context) {
        return Json.jsonArray(
                new JsonPrimitive(src.fromSeconds),
                new JsonPrimitive(src.toSeconds)
        );
    }
}
