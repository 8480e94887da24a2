/*
 * Builds a ContentAccess from an object holding accessMode and accessList. The mode decides which
 * StreamAccess subtype each accessList entry is read as, and each entry then goes through the
 * deserializer the context has registered for that subtype.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ibm.video.android.ums.InboundUmsMessage.AccessMode;
import com.ibm.video.android.ums.InboundUmsMessage.ContentAccess;
import com.ibm.video.android.ums.InboundUmsMessage.StreamAccess;
import com.ibm.video.android.ums.InboundUmsMessage.StreamAccessAppend;
import com.ibm.video.android.ums.InboundUmsMessage.StreamAccessDirect;
import com.ibm.video.android.ums.InboundUmsMessage.StreamAccessInsert;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class ContentAccessDeserializer
implements JsonDeserializer<ContentAccess> {

  @Override
  public ContentAccess deserialize(JsonElement src, Type type, JsonDeserializationContext context)
  throws JsonParseException {
    JsonObject jsonObject = src.getAsJsonObject();
    // A missing accessMode comes back as null, and the switch below then throws
    // NullPointerException.
    AccessMode accessMode = context.deserialize(jsonObject.get("accessMode"), AccessMode.class);
    // List<? extends StreamAccess> 
    final TypeToken<? extends List<? extends StreamAccess>> typeToken;
    // For example, accessMode DIRECT selects List<StreamAccessDirect>, so each accessList entry is
    // read as a StreamAccessDirect.
    switch (accessMode) {
    case DIRECT :
      // The anonymous TypeToken subclass keeps the generic element type, which a plain List.class
      // would lose.
      typeToken = new TypeToken<List<StreamAccessDirect>>() {};
      break;
    case INSERT :
      typeToken = new TypeToken<List<StreamAccessInsert>>() {};
      break;
    case APPEND :
      typeToken = new TypeToken<List<StreamAccessAppend>>() {};
      break;
    // Reached for any AccessMode constant other than the three handled above.
    default :
      throw new IllegalStateException(String.format(Locale.US, "AccessMode: %s is not supported currently.", accessMode.name()));
    }
    // The list really holds the chosen subtype, so the assignment to List<StreamAccess> is
    // unchecked.
    List<StreamAccess> list = context.deserialize(jsonObject.get("accessList"), typeToken.getType());
    return new ContentAccess(list, accessMode);
  }
}
