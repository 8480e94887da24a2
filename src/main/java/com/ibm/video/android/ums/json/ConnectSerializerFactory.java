/*
 * Gives Gson a write-only adapter for Connect and its subclasses. It serializes the value with the
 * adapter Gson would otherwise have used, then wraps that tree in a one-element JSON array, and
 * reading throws.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.ums.OutboundUmsMessage.Connect;

import java.io.IOException;

import javax.annotation.Nullable;

class ConnectSerializerFactory
implements TypeAdapterFactory {

  @Override
  @Nullable
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (Connect.class.isAssignableFrom(type.getRawType())) {
      // getDelegateAdapter skips this factory, so the inner adapter is the next one Gson would
      // pick; asking getAdapter for Connect would hand back this factory's adapter and recurse.
      TypeAdapter<Connect> delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(Connect.class));
      TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // The unchecked cast holds because T is Connect or a subclass, which the Connect adapter can
      // write.
      return (TypeAdapter<T>) new ConnectTypeAdapter(delegateAdapter, elementAdapter);
    }

    // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
    // other factories.
    return null;
  }

  private static final class ConnectTypeAdapter
  extends TypeAdapter<Connect> {

    final TypeAdapter<Connect> delegateAdapter;
    private final TypeAdapter<JsonElement> elementAdapter;

    private ConnectTypeAdapter(TypeAdapter<Connect> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
      this.delegateAdapter = delegateAdapter;
      this.elementAdapter = elementAdapter;
    }

    @Override
    public void write(JsonWriter out, Connect value)
    throws IOException {
      // Wraps the default serialized form in a JSON array.
      elementAdapter.write(out, Json.jsonArray(delegateAdapter.toJsonTree(value)));
    }

    @Override
    public Connect read(JsonReader in)
    throws IOException {
      // Only serialization is supported.
      throw new UnsupportedOperationException();
    }
  }
}
