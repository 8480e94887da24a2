/*
 * Turns a reject payload, a JSON object keyed by reason, into a typed reject message. deserialize
 * reads the object as a map of key to element and takes the first entry. It looks that entry's key
 * up by exact name among the RejectReason constants, then hands the entry's value back to the Gson
 * context to be deserialized as that constant's class. A key with no matching constant becomes an
 * UnknownReject holding the raw key and value.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Enums;
import quince.Optional;

public class RejectDeserializer implements JsonDeserializer<InboundUmsMessage.RejectBase> {

    private static final Logger logger = LoggerFactory.getLogger(RejectDeserializer.class);

    /**
     * Each constant's name must equal the reject key exactly, because the lookup matches by name;
     * a key literally named UNKNOWN maps to the plain Reject class.
     */
    enum RejectReason {
        passwordLock(InboundUmsMessage.PasswordLock.class),
        nonexistent(InboundUmsMessage.Nonexistent.class),
        cluster(InboundUmsMessage.ClusterReject.class),
        playerSdkLock(InboundUmsMessage.PlayerSdkLock.class),
        invalidApplication(InboundUmsMessage.InvalidApplicationReject.class),
        viewerHourLimitLock(InboundUmsMessage.ViewerHourLimitLock.class),
        @SuppressWarnings("DeprecatedIsStillUsed") @Deprecated hashLock(InboundUmsMessage.HashLock.class),
        referrerLock(InboundUmsMessage.ReferrerLock.class),
        geoLock(InboundUmsMessage.GeoLock.class),
        multicastProxy(InboundUmsMessage.MulticastProxyReject.class),
        viewerAuth(InboundUmsMessage.ViewerAuthLock.class),
        UNKNOWN(InboundUmsMessage.Reject.class);

        final Class<? extends InboundUmsMessage.RejectBase> clazz;

        RejectReason(final Class<? extends InboundUmsMessage.RejectBase> clazz) {
            this.clazz = clazz;
        }
    }

    public RejectDeserializer() {
    }

    @Override
    public InboundUmsMessage.RejectBase deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws
            JsonParseException {
        logger.debug("Trying to deserialize: {}", json);

        final Map<String, JsonElement> rejectElements = context.deserialize(json, new TypeToken<Map<String, JsonElement>>() {
        }.getType());

        // Covers both a null result and an empty object such as {}, either of which leaves no
        // reason to read.
        if (rejectElements == null || rejectElements.isEmpty()) {
            throw new JsonParseException(String.format(Locale.US, "Could not parse json as Reject: %s", json));
        }

        // Only one entry is used below; any others are only logged.
        if (rejectElements.size() > 1) {
            logger.warn("More than one reject in one json: {}", json);
        }

        final Map.Entry<String, JsonElement> entry = rejectElements.entrySet().iterator().next();

        // Matching is case-sensitive, so a key geolock would not match geoLock and would fall
        // through to UnknownReject.
        final Optional<RejectReason> rejectReason = Enums.getIfPresent(RejectReason.class, entry.getKey());
        final JsonElement jsonReason = entry.getValue();

        if (rejectReason.isPresent()) {
            return context.deserialize(jsonReason, rejectReason.get().clazz);
        } else {
            return new InboundUmsMessage.UnknownReject(entry.getKey(), jsonReason);
        }
    }

}
