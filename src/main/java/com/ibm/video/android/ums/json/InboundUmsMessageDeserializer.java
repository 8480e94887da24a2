/*
 * Decodes an inbound message envelope by reading its cmd and args, mapping cmd to a concrete
 * InboundUmsMessage class, and deserializing args as that class through the context. An unknown
 * cmd, or args that come out as null, ends in a JsonParseException that names the chosen class and
 * the raw JSON.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.InboundUmsMessage.Accept;
import com.ibm.video.android.ums.InboundUmsMessage.ModuleInfoUpdate;
import com.ibm.video.android.ums.InboundUmsMessage.Ping;
import com.ibm.video.android.ums.InboundUmsMessage.RejectBase;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.UnmodifiableMap;

public class InboundUmsMessageDeserializer
implements JsonDeserializer<InboundUmsMessage> {
  
  private static final Logger logger = LoggerFactory.getLogger(InboundUmsMessageDeserializer.class);

  /**
   * The keys are the same cmd values that JsonUmsMessageFormat has preprocessors for. reject
   * resolves to RejectBase, which has its own registered deserializer.
   */
  private final Map<String,Class<? extends InboundUmsMessage>> types =
      UnmodifiableMap.<String,Class<? extends InboundUmsMessage>>builder()
      .put("ping", Ping.class)
      .put("accept", Accept.class)
      .put("reject", RejectBase.class)
      .put("moduleInfo", ModuleInfoUpdate.class)
      .build();

  @Override
  public InboundUmsMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    logger.debug("Parsing {}", json);
    UmsMessageEnvelope envelope = context.deserialize(json, UmsMessageEnvelope.class);
    Class<? extends InboundUmsMessage> clazz = types.get(envelope.cmd);
    // For an unknown cmd, clazz is null, so the message stays null and the check below throws with
    // null printed as the class.
    InboundUmsMessage umsMessage = (clazz == null) ? null : context.deserialize(envelope.args, clazz);
    logger.debug("Parsed to {}", umsMessage);
    if (umsMessage == null) {
      throw new JsonParseException(String.format(Locale.US, "Could not parse json as InboundUmsMessage (%s): %s", clazz, json));
    }
    return umsMessage;
  }
}
