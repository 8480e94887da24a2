/*
 * Converts subscribe-channel messages between JSON and message objects. Decoding parses the text,
 * lets preprocess reshape the tree according to its cmd, and then hands it to the Gson instance.
 * There, InboundSubscribeMessageDeserializer chooses the concrete class and the factories rename
 * wire fields; results and failures come back as an Either. Encoding serializes the message
 * through the same Gson, forces the result into an array, and places it in an envelope together
 * with the command name.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ibm.video.android.ums.OutboundUmsMessage;
import com.ibm.video.android.ums.json.ImmutableListTypeAdapterFactory;
import com.ibm.video.android.ums.json.ImmutableMapTypeAdapterFactory;
import com.ibm.video.android.ums.json.ImmutableSetTypeAdapterFactory;
import com.ibm.video.android.ums.json.PongDataSerializer;
import com.ibm.video.android.ums.json.URITypeAdapterFactory;
import com.ibm.video.android.ums.json.UmsMessageEnvelope;
import com.ibm.video.android.ums.json.preprocessor.JsonPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.PingPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.SubscribeMessagePreprocessor;
import com.ibm.video.android.ums.json.preprocessor.SubscribeResponsePreprocessor;

import java.util.Map;

import khernyo.gson.nullsafe.NullSafeTypeAdapterFactory;
import khernyo.gson.nullsafe.OptionalTypeAdapterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Either;
import quince.Success;
import quince.UnmodifiableMap;

public class JsonSubscribeUmsMessageFormat {

    private final static Logger logger = LoggerFactory.getLogger(JsonSubscribeUmsMessageFormat.class);
    /**
     * Preprocessors keyed by cmd. Subscribe and unsubscribe responses share the same reshaping,
     * each through its own instance; any other cmd is decoded without preprocessing.
     */
    private final Map<String, JsonPreprocessor> preprocessors = UnmodifiableMap.<String, JsonPreprocessor>builder()
            .put("ping", new PingPreprocessor())
            .put("subscribe", new SubscribeResponsePreprocessor())
            .put("unsubscribe", new SubscribeResponsePreprocessor())
            .put("subscribeMessage", new SubscribeMessagePreprocessor())
            .build();

    final JsonParser parser = new JsonParser();
    /**
     * The InboundSubscribeMessage adapter is bound to that exact type, so decoding must request
     * InboundSubscribeMessage.class to go through the command lookup.
     */
    final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ImmutableListTypeAdapterFactory())
            .registerTypeAdapterFactory(new ImmutableSetTypeAdapterFactory())
            .registerTypeAdapterFactory(new ImmutableMapTypeAdapterFactory())
            .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
            .registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
            .registerTypeAdapterFactory(new URITypeAdapterFactory())
            .registerTypeAdapter(OutboundUmsMessage.Pong.class, new PongDataSerializer())
            .registerTypeAdapter(InboundSubscribeMessage.class, new InboundSubscribeMessageDeserializer())
            .registerTypeAdapterFactory(new SubscribeMessageTypeAdapterFactory())
            .registerTypeAdapterFactory(new SubscribeUnsubscribeResponseTypeAdapterFactory())
            .registerTypeAdapterFactory(new UnsubscribeTypeAdapterFactory())
            .create();

    public Either<Exception, InboundSubscribeMessage> decode(String message) {
        // Parsing runs outside the try in the other overload, so malformed text throws from this
        // method instead of coming back as an Error.
        final JsonElement jsonElement = parser.parse(message);
        return decode(jsonElement);
    }

    public Either<Exception, InboundSubscribeMessage> decode(JsonElement jsonElement) {
        // Any exception from preprocessing or binding, including the one raised for an unknown
        // cmd, is returned as an Error rather than thrown.
        try {
            final InboundSubscribeMessage decoded = gson.fromJson(preprocess(jsonElement), InboundSubscribeMessage.class);
            return Success.create(decoded);
        } catch (Exception e) {
            return quince.Error.create(e);
        }
    }

    private JsonElement preprocess(JsonElement jsonElement) {
        logger.debug("Preprocessing Subscribe message: {}", jsonElement);
        // The envelope is read only for its cmd; the tree passed on is still the full message.
        final UmsMessageEnvelope partial = gson.fromJson(jsonElement, UmsMessageEnvelope.class);
        final JsonPreprocessor preprocessor = preprocessors.get(partial.cmd);
        if (preprocessor != null) {
            jsonElement = preprocessor.apply(jsonElement);
        }
        logger.debug("Preprocessed Subscribe message to {}", jsonElement);
        return jsonElement;
    }

    public String encode(OutboundSubscribeMessage message) {
        return encodeToTree(message).toString();
    }

    public JsonElement encodeToTree(OutboundSubscribeMessage message) {
        final String commandName = message.commandName();
        // Gson picks the adapter by the message's runtime class, so a SubscribeMessage goes
        // through its factory's adapter. A Subscribe serialized as an object {...} becomes [{...}]
        // here.
        final JsonElement args = ensureArrayWrapped(gson.toJsonTree(message));
        final UmsMessageEnvelope partial = new UmsMessageEnvelope(commandName, args);
        return gson.toJsonTree(partial);
    }

    private JsonElement ensureArrayWrapped(JsonElement element) {
        // An element that is already an array is kept as it is, so args are never nested inside a
        // second array.
        if (element.isJsonArray()) {
            return element;
        } else {
            final JsonArray array = new JsonArray();
            array.add(element);
            return array;
        }
    }
}
