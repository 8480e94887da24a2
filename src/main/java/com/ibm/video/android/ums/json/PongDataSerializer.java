/*
 * Serializes an outgoing Pong message as a one-element JSON array holding its timestamp;
 * JsonUmsMessageFormat.encodeToTree puts this array under args with cmd pong.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.ums.OutboundUmsMessage;

import java.lang.reflect.Type;

public class PongDataSerializer
implements JsonSerializer<OutboundUmsMessage.Pong> {

  @Override
  public JsonElement serialize(OutboundUmsMessage.Pong pong, Type typeOfSrc, JsonSerializationContext context) {
    return Json.jsonArray(new JsonPrimitive(pong.timestamp));
  }
}
