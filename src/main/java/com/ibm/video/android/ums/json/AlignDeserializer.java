/*
 * Turns a JSON number into a logo Align by looking it up with Align.valueForPosition, and throws a
 * JsonParseException that shows the raw element when no Align has that position.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ibm.video.android.ums.InboundUmsMessage.Logo.Align;

import java.lang.reflect.Type;
import java.util.Locale;

import quince.Optional;

public class AlignDeserializer
implements JsonDeserializer<Align> {

  @Override
  public Align deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    int position = json.getAsInt();
    Optional<Align> align = Align.valueForPosition(position);
    // An empty Optional means no Align has this position, so the method throws instead of
    // returning null.
    if (!align.isPresent()) {
      throw new JsonParseException(String.format(Locale.US, "invalid logo align position: %s", json));
    }
    return align.get();
  }
}
