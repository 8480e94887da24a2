/*
 * Holds deserializers for three stream-access message forms in a class that cannot be
 * instantiated. Each one reads the incoming object's data member through unwrapStreamAccessData
 * and pulls its string fields through the Gson context. It then passes those strings to the
 * matching message constructor: Insert reads path, Direct reads provider and url, and Append reads
 * parameter and url.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.lang.reflect.Type;

final class StreamAccessDeserializer {

    private StreamAccessDeserializer() {
    }

    /**
     * getAsJsonObject throws if json is not an object, and the lookup returns null when the data
     * key is absent.
     */
    static JsonObject unwrapStreamAccessData(final JsonElement json) {
        return json.getAsJsonObject().getAsJsonObject("data");
    }

    static final class Insert implements JsonDeserializer<InboundUmsMessage.StreamAccessInsert> {
        @Override
        public InboundUmsMessage.StreamAccessInsert deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws
                JsonParseException {
            final JsonObject data = unwrapStreamAccessData(json);
            // A missing path key gives a null element, which the context turns into a null string
            // rather than an error.
            final String path = context.deserialize(data.get("path"), String.class);

            return new InboundUmsMessage.StreamAccessInsert(path);
        }
    }

    static final class Direct implements JsonDeserializer<InboundUmsMessage.StreamAccessDirect> {
        @Override
        public InboundUmsMessage.StreamAccessDirect deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws
                JsonParseException {
            final JsonObject data = unwrapStreamAccessData(json);
            // The same null-for-missing rule applies to provider and url here and to parameter and
            // url in Append.
            final String provider = context.deserialize(data.get("provider"), String.class);
            final String url = context.deserialize(data.get("url"), String.class);

            return new InboundUmsMessage.StreamAccessDirect(provider, url);
        }
    }

    static final class Append implements JsonDeserializer<InboundUmsMessage.StreamAccessAppend> {
        @Override
        public InboundUmsMessage.StreamAccessAppend deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws
                JsonParseException {
            final JsonObject data = unwrapStreamAccessData(json);
            final String parameter = context.deserialize(data.get("parameter"), String.class);
            final String url = context.deserialize(data.get("url"), String.class);

            return new InboundUmsMessage.StreamAccessAppend(parameter, url);
        }
    }

}
