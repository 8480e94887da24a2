/*
 * Makes every Set type Gson reads come out as an UnmodifiableSet. A JSON null becomes an empty
 * set, any other value is copied, and a NullPointerException raised while copying is rethrown as
 * JsonParseException.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonParseException;

import java.util.Set;

import javax.annotation.Nullable;

import quince.UnmodifiableSet;

public class ImmutableSetTypeAdapterFactory
extends ReadConverterTypeAdapterFactory<Set> {

  public ImmutableSetTypeAdapterFactory() {
    super(Set.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected <T> T readConvert(@Nullable Set in) {
    try {
      if (in == null) {
        return (T) UnmodifiableSet.of();
      }
      return (T) UnmodifiableSet.copyOf(in);
    } catch (NullPointerException e) {
      throw new JsonParseException(e);
    }
  }
}
