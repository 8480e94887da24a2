/*
 * Base for factories that post-process what Gson reads for one class and its subtypes. The adapter
 * hands writing unchanged to the adapter Gson would otherwise use, and passes each value that
 * adapter reads through readConvert. Subclasses give the class in the constructor and supply the
 * conversion.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

abstract class ReadConverterTypeAdapterFactory<T>
implements TypeAdapterFactory {

  private final Class<T> classToConvert;

  ReadConverterTypeAdapterFactory(Class<T> classToConvert) {
    this.classToConvert = classToConvert;
  }

  @Override
  public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
    Class<? super R> clazz = type.getRawType();
    if (classToConvert.isAssignableFrom(clazz)) {
      return createTypeAdapter(gson, type);
    }
    return null;
  }

  private <R> TypeAdapter<R> createTypeAdapter(Gson gson, TypeToken<R> type) {
    // getDelegateAdapter skips this factory, so the delegate is never this wrapper and reading
    // does not recurse.
    final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
    return new TypeAdapter<R>() {

      @Override
      public void write(JsonWriter out, R value)
      throws IOException {
        delegate.write(out, value);
      }

      @Override
      public R read(JsonReader in)
      throws IOException {
        R value = delegate.read(in);
        @SuppressWarnings("unchecked")
        T t = (T) value;
        return readConvert(t);
      }
    };
  }

  /**
   * Receives null when the delegate reads a JSON null; whatever it returns is what Gson hands back
   * for the requested type.
   */
  @Nullable
  protected abstract <R> R readConvert(@Nullable T in);
}
