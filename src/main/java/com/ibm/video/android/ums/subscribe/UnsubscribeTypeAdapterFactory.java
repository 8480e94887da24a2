/*
 * Gives Gson a custom wire form for Unsubscribe. On write, the default reflective object is
 * produced, its subChannelId key is renamed to subchannelId, and the result is passed through
 * Json.jsonArray before output. On read, a JSON object has subchannelId renamed back and is handed
 * to the default adapter. The factory answers only for Unsubscribe and returns null for other
 * types, so Gson moves on to its other factories.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ibm.video.android.json.Json;

import java.io.IOException;

import javax.annotation.Nullable;

class UnsubscribeTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public @Nullable <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (Unsubscribe.class.isAssignableFrom(type.getRawType())) {
            // getDelegateAdapter skips this factory and gives Gson's next adapter for Unsubscribe;
            // asking for the normal adapter would return this one again and recurse.
            TypeAdapter defaultAdapter = gson.getDelegateAdapter(this, TypeToken.get(Unsubscribe.class));
            TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new UnsubscribeTypeAdapter(defaultAdapter, elementAdapter);
        }
        return null;
    }

    private static final class UnsubscribeTypeAdapter extends TypeAdapter<Unsubscribe> {
        private final TypeAdapter<JsonElement> elementAdapter;
        final TypeAdapter<Unsubscribe> delegateAdapter;

        private UnsubscribeTypeAdapter(TypeAdapter<Unsubscribe> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
            this.delegateAdapter = delegateAdapter;
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter out, Unsubscribe value) throws IOException {
            // The delegate's tree is read as an object so that its key can be renamed.
            JsonObject raw = delegateAdapter.toJsonTree(value).getAsJsonObject();
            // subChannelId -> subchannelId
            JsonObject result = Json.renameField(raw, "subChannelId", "subchannelId");

            JsonArray jsonArray = Json.jsonArray(result);
            elementAdapter.write(out, jsonArray);
        }

        @Override
        public Unsubscribe read(JsonReader in) throws IOException {
            // Reading needs an object: getAsJsonObject throws IllegalStateException for any other
            // JSON, including an array.
            JsonObject raw = elementAdapter.read(in).getAsJsonObject();
            // subchannelId -> subChannelId
            JsonObject result = Json.renameField(raw, "subchannelId", "subChannelId");

            return delegateAdapter.fromJsonTree(result);
        }
    }
}
