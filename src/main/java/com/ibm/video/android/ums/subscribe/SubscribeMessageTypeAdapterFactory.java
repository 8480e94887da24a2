/*
 * Adapts SubscribeMessage to its wire form by wrapping the adapter Gson would otherwise use and
 * renaming one field. Writing renames subChannelId to subchannelId and passes the object through
 * Json.jsonArray. Reading expects a plain JSON object, renames subchannelId back, and then binds
 * the result.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.Gson;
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

class SubscribeMessageTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @Nullable
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (SubscribeMessage.class.isAssignableFrom(type.getRawType())) {
            // getDelegateAdapter skips this factory, so the delegate is the next adapter in line
            // and never loops back into this one.
            final TypeAdapter<SubscribeMessage> delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(SubscribeMessage.class));
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The unchecked cast holds because the requested raw type is SubscribeMessage or a
            // subtype of it.
            return (TypeAdapter<T>) new SubscribeMessageTypeAdapter(delegateAdapter, elementAdapter);
        } else {
            return null;
        }
    }

    private static final class SubscribeMessageTypeAdapter extends TypeAdapter<SubscribeMessage> {

        final TypeAdapter<SubscribeMessage> delegateAdapter;
        private final TypeAdapter<JsonElement> elementAdapter;

        private SubscribeMessageTypeAdapter(
                TypeAdapter<SubscribeMessage> delegateAdapter,
                TypeAdapter<JsonElement> elementAdapter) {
            this.delegateAdapter = delegateAdapter;
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter out, SubscribeMessage value) throws IOException {
            final JsonObject json = delegateAdapter.toJsonTree(value).getAsJsonObject();
            final JsonObject renamed = Json.renameField(json, "subChannelId", "subchannelId");
            final JsonElement result = Json.jsonArray(renamed);
            elementAdapter.write(out, result);
        }

        @Override
        public SubscribeMessage read(JsonReader in) throws IOException {
            // getAsJsonObject throws for an array or primitive, so args must already be unwrapped
            // into an object; for example, {"subchannelId":4,"messageData":{}} binds with
            // subChannelId 4.
            final JsonObject json = elementAdapter.read(in).getAsJsonObject();
            final JsonObject renamed = Json.renameField(json, "subchannelId", "subChannelId");
            return delegateAdapter.fromJsonTree(renamed);
        }
    }
}
