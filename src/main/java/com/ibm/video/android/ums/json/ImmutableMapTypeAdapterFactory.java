/*
 * Makes every Map type Gson reads come out as an UnmodifiableMap. A JSON null becomes an empty
 * map, any other value is copied, and a NullPointerException raised while copying is rethrown as
 * JsonParseException.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonParseException;

import java.util.Map;

import javax.annotation.Nullable;

import quince.UnmodifiableMap;

public class ImmutableMapTypeAdapterFactory
extends ReadConverterTypeAdapterFactory<Map> {

  public ImmutableMapTypeAdapterFactory() {
    super(Map.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected <T> T readConvert(@Nullable Map in) {
    try {
      if (in == null) {
        return (T) UnmodifiableMap.of();
      }
      return (T) UnmodifiableMap.copyOf(in);
    } catch (NullPointerException e) {
      throw new JsonParseException(e);
    }
  }
}
