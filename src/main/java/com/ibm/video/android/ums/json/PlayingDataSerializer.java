/*
 * Serializes an outgoing Playing message as a one-element JSON array holding its playing field;
 * JsonUmsMessageFormat.encodeToTree puts this array under args with cmd playing.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.ums.OutboundUmsMessage;

import java.lang.reflect.Type;

class PlayingDataSerializer
implements JsonSerializer<OutboundUmsMessage.Playing> {

  @Override
  public JsonElement serialize(OutboundUmsMessage.Playing playing, Type typeOfSrc, JsonSerializationContext context) {
    return Json.jsonArray(new JsonPrimitive(playing.playing));
  }
}
