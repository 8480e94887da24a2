/*
 * Gson deserializer that turns an empty JSON string into null and hands every other value back to
 * Gson's normal reading for the declared type.
 */
package com.cyvafen.fision.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson field adapter (@JsonAdapter): an empty JSON string becomes null; any other value is read
 * as the field's type as usual. The server sends "" for absent numbers, objects and lists.
 */
public class EmptyStringAsNullTypeAdapter implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Only a zero-length string matches; " " or "0" goes on to normal parsing, and a JSON null
        // never reaches this check as a string.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().isEmpty()) {
            return null;
        }
        // Passes the value back to the context, so nested types use whatever adapters Gson already
        // has.
        return context.deserialize(json, typeOfT);
    }
}
