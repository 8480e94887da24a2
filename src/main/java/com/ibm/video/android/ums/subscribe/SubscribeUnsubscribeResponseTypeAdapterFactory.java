/*
 * Gives SubscribeResponse and UnsubscribeResponse the same wire mapping by wrapping the adapter
 * Gson would otherwise use. The shared base adapter renames two fields in each direction,
 * subChannelId with subchannelId and errorReason with reason, and passes written objects through
 * Json.jsonArray. The two final subclasses only fix the type parameter. The factory checks
 * UnsubscribeResponse before SubscribeResponse and returns null for every other type, so Gson
 * keeps looking for another adapter.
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

class SubscribeUnsubscribeResponseTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @Nullable
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (UnsubscribeResponse.class.isAssignableFrom(type.getRawType())) {
            // Requesting the delegate past this factory keeps the wrapped adapter from resolving
            // back to the one being built here.
            final TypeAdapter<UnsubscribeResponse> delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(UnsubscribeResponse.class));
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // Each cast matches the branch's isAssignableFrom check on the requested raw type.
            return (TypeAdapter<T>) new UnsubscribeResponseTypeAdapter(delegateAdapter, elementAdapter);
        } else if (SubscribeResponse.class.isAssignableFrom(type.getRawType())) {
            final TypeAdapter<SubscribeResponse> delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(SubscribeResponse.class));
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new SubscribeResponseTypeAdapter(delegateAdapter, elementAdapter);
        } else {
            return null;
        }
    }

    private static abstract class SubscribeResponseTypeAdapterBase<T> extends TypeAdapter<T> {

        final TypeAdapter<T> delegateAdapter;
        private final TypeAdapter<JsonElement> elementAdapter;

        private SubscribeResponseTypeAdapterBase(
                TypeAdapter<T> delegateAdapter,
                TypeAdapter<JsonElement> elementAdapter) {
            this.delegateAdapter = delegateAdapter;
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // The renames mirror those in read, so an object written here reads back with the same
            // field names.
            final JsonObject json = delegateAdapter.toJsonTree(value).getAsJsonObject();
            final JsonObject renamedSubchannelId = Json.renameField(json, "subChannelId", "subchannelId");
            final JsonObject renamedReason = Json.renameField(renamedSubchannelId, "errorReason", "reason");
            final JsonElement result = Json.jsonArray(renamedReason);
            elementAdapter.write(out, result);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Input must be a JSON object. For {"success":false,"requestId":2,"reason":"denied"},
            // the second rename turns reason into errorReason "denied" before binding.
            final JsonObject json = elementAdapter.read(in).getAsJsonObject();
            final JsonObject renamedSubchannelId = Json.renameField(json, "subchannelId", "subChannelId");
            final JsonObject renamedReason = Json.renameField(renamedSubchannelId, "reason", "errorReason");
            return delegateAdapter.fromJsonTree(renamedReason);
        }
    }

    /**
     * Exists only to bind T to SubscribeResponse; all behaviour lives in the base class.
     */
    private static final class SubscribeResponseTypeAdapter extends SubscribeResponseTypeAdapterBase<SubscribeResponse> {
        private SubscribeResponseTypeAdapter(
                TypeAdapter<SubscribeResponse> delegateAdapter,
                TypeAdapter<JsonElement> elementAdapter) {
            super(delegateAdapter, elementAdapter);
        }
    }

    private static final class UnsubscribeResponseTypeAdapter extends SubscribeResponseTypeAdapterBase<UnsubscribeResponse> {
        private UnsubscribeResponseTypeAdapter(
                TypeAdapter<UnsubscribeResponse> delegateAdapter,
                TypeAdapter<JsonElement> elementAdapter) {
            super(delegateAdapter, elementAdapter);
        }
    }
}
