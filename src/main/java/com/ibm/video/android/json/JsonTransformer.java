/*
 * A base function that sends a Gson element to an overridable method for its kind. By default,
 * arrays, nulls and objects come back unchanged, and primitives are rebuilt as new JsonPrimitive
 * values from their unwrapped Java value. Subclasses override only the kinds they want to change.
 */
package com.ibm.video.android.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

import javax.annotation.Nullable;

import quince.Function;

public abstract class JsonTransformer implements Function<JsonElement, JsonElement> {

    @Override
    public final JsonElement apply(@Nullable JsonElement element) {
        // A null input gives null instead of being dispatched.
        if (element == null) return null;
        if (element.isJsonArray()) {
            return transform(element.getAsJsonArray());
        } else if (element.isJsonNull()) {
            return transform(element.getAsJsonNull());
        } else if (element.isJsonObject()) {
            return transform(element.getAsJsonObject());
        } else if (element.isJsonPrimitive()) {
            // A primitive is unwrapped to a boolean, Number or String, so overrides receive plain
            // Java values.
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return transform(primitive.getAsBoolean());
            } else if (primitive.isNumber()) {
                return transform(primitive.getAsNumber());
            } else if (primitive.isString()) {
                return transform(primitive.getAsString());
            }
        }
        // Reached only by a primitive that is none of the three kinds; the message shows the
        // isJsonPrimitive flag, not the value.
        throw new IllegalStateException(String.format(Locale.US, "Encountered unknown json value: %s", element.isJsonPrimitive()));
    }

    protected JsonElement transform(JsonArray jsonArray) {
        return jsonArray;
    }

    protected JsonElement transform(JsonNull jsonNull) {
        return jsonNull;
    }

    protected JsonElement transform(JsonObject jsonObject) {
        return jsonObject;
    }

    /**
     * The default primitive cases always build a new JsonPrimitive, which lets cloneJson return
     * copies that share no nodes with the input.
     */
    protected JsonElement transform(boolean b) {
        return new JsonPrimitive(b);
    }

    protected JsonElement transform(Number number) {
        return new JsonPrimitive(number);
    }

    protected JsonElement transform(String string) {
        return new JsonPrimitive(string);
    }
}
