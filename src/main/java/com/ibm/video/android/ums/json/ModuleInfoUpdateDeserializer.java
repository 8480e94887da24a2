/*
 * Reads a JSON object whose keys name module info types and sorts them into two groups: types
 * switched off by the value false, and types whose value is deserialized into that type's
 * ModuleInfo class. Keys that ModuleInfoType.forName does not recognize are logged and skipped.
 * The ModuleInfoUpdate is built from both groups.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.ibm.video.android.ums.InboundUmsMessage.ModuleInfo;
import com.ibm.video.android.ums.InboundUmsMessage.ModuleInfoUpdate;
import com.ibm.video.android.ums.ModuleInfoType;

import java.lang.reflect.Type;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Optional;
import quince.UnmodifiableMap;
import quince.UnmodifiableSet;

public class ModuleInfoUpdateDeserializer
implements JsonDeserializer<ModuleInfoUpdate> {

  private static final Logger logger = LoggerFactory.getLogger(ModuleInfoUpdateDeserializer.class);
  
  @Override
  public ModuleInfoUpdate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
  throws JsonParseException {
    // Values stay as raw JsonElements so each one can be checked for false before choosing how to
    // read it.
    Map<String,JsonElement> map = context.deserialize(json, new TypeToken<Map<String,JsonElement>>(){}.getType());

    UnmodifiableSet.Builder<ModuleInfoType<?>> disabled = new UnmodifiableSet.Builder<>();
    UnmodifiableMap.Builder<ModuleInfoType<?>,  ModuleInfo> provided = UnmodifiableMap.builder();

    for (Map.Entry<String,JsonElement> entry : map.entrySet()) {
      String typeValue = entry.getKey();
      JsonElement jsonElement = entry.getValue();
      Optional<? extends ModuleInfoType<?>> type = ModuleInfoType.forName(typeValue);
      if (type.isPresent()) {
        // For example, a known key with value false is added to disabled, while a known key with
        // an object value is deserialized and added to provided.
        if (isModuleDisabled(jsonElement)) {
          disabled.add(type.get());
        } else {
          Class<?> clazz = type.get().clazz;
          // The context resolves this class through the registered adapters, which for ModuleInfo
          // subclasses means ModuleInfoDeserializerFactory.
          ModuleInfo moduleInfo = context.deserialize(jsonElement, clazz);
          provided.put(type.get(), moduleInfo);
        }
      } else {
        logger.debug("Skipping unknown module info type: {}: {}", typeValue, jsonElement);
      }
    }

    return new ModuleInfoUpdate(disabled.build(), provided.build());
  }

  private boolean isModuleDisabled(JsonElement jsonElement) {
    if (jsonElement.isJsonPrimitive()) {
      JsonPrimitive p = jsonElement.getAsJsonPrimitive();
      if (p.isBoolean()) {
        // Only the boolean false counts as disabled; true, numbers, strings, JSON null and objects
        // all reach the final return false.
        return !p.getAsBoolean();
      }
    }
    return false;
  }
}
