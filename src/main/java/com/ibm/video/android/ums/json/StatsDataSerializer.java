/*
 * Writes a stats message as a one-element array holding statObject, serialized through the Gson
 * context so its registered adapters apply; {a:1} becomes [{a:1}].
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.ums.OutboundUmsMessage;

import java.lang.reflect.Type;

class StatsDataSerializer implements JsonSerializer<OutboundUmsMessage.Stats> {
    @Override
    public JsonElement serialize(final OutboundUmsMessage.Stats src, final Type typeOfSrc, final JsonSerializationContext context) {
        return Json.jsonArray(context.serialize(src.statObject));
    }
}
