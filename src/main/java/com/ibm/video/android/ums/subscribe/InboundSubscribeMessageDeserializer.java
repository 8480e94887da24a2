/*
 * Decodes a subscribe-channel message in two passes through the Gson context. The first pass reads
 * the envelope only to get its command name; the second decodes the args part into the class that
 * name maps to. A command outside the map, or args that decode to null, ends in a
 * JsonParseException that carries the chosen class and the raw JSON.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.json.UmsMessageEnvelope;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.UnmodifiableMap;

class InboundSubscribeMessageDeserializer implements JsonDeserializer<InboundSubscribeMessage> {

    private final static Logger logger = LoggerFactory.getLogger(InboundSubscribeMessageDeserializer.class);
    /**
     * Maps each command name to its concrete class. For example, cmd "unsubscribe" makes the args
     * decode as UnsubscribeResponse, through whatever adapter Gson has registered for that class.
     */
    private final Map<String, Class<? extends InboundSubscribeMessage>> types =
            UnmodifiableMap.<String, Class<? extends InboundSubscribeMessage>>builder()
                    .put("ping", InboundUmsMessage.Ping.class)
                    .put("subscribe", SubscribeResponse.class)
                    .put("unsubscribe", UnsubscribeResponse.class)
                    .put("subscribeMessage", SubscribeMessage.class)
                    .build();

    @Override
    public InboundSubscribeMessage deserialize(JsonElement jsonElement, Type type,
                                               JsonDeserializationContext context) throws JsonParseException {
        logger.debug("Parsing {}", jsonElement);
        final UmsMessageEnvelope partial = context.deserialize(jsonElement, UmsMessageEnvelope.class);
        final Class<? extends InboundSubscribeMessage> messageType = types.get(partial.cmd);
        // An unknown cmd leaves messageType null and skips the second pass, so the exception below
        // reports null as the class.
        final InboundSubscribeMessage message = messageType == null ?
                null :
                context.<InboundSubscribeMessage>deserialize(partial.args, messageType);
        logger.debug("Parsed to {}", message);
        if (message == null) {
            throw new JsonParseException(String.format(Locale.US,
                    "Could not parse json as %s (%s): %s",
                    InboundSubscribeMessage.class.getSimpleName(),
                    messageType,
                    jsonElement));
        } else {
            return message;
        }
    }
}
