/*
 * Makes every List type Gson reads come out as an UnmodifiableList. A JSON null becomes an empty
 * list, any other value is copied, and a NullPointerException raised while copying is rethrown as
 * JsonParseException.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonParseException;

import java.util.List;

import javax.annotation.Nullable;

import quince.UnmodifiableList;

public class ImmutableListTypeAdapterFactory
extends ReadConverterTypeAdapterFactory<List> {

  public ImmutableListTypeAdapterFactory() {
    super(List.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected <T> T readConvert(@Nullable List in) {
    try {
      if (in == null) {
        return (T) UnmodifiableList.of();
      }
      return (T) UnmodifiableList.copyOf(in);
    } catch (NullPointerException e) {
      throw new JsonParseException(e);
    }
  }
}
