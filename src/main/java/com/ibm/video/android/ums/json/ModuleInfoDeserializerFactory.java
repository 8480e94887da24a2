/*
 * Lets Gson read any concrete ModuleInfo type. It reads the JSON as the type of that class's
 * single public constructor parameter and passes the result to the constructor by reflection.
 * create picks types assignable to ModuleInfo, rejects ModuleInfo itself, finds the constructor
 * and builds a read-only adapter around it; writing throws UnsupportedOperationException.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ibm.video.android.ums.InboundUmsMessage.ModuleInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Locale;

import quince.Preconditions;

public class ModuleInfoDeserializerFactory
implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> clazz = type.getRawType();
    if (ModuleInfo.class.isAssignableFrom(clazz)) {
      Class<ModuleInfo> moduleInfoClass = ModuleInfo.class;
      // A concrete implementing class must be requested; asking for ModuleInfo itself fails this
      // check while the adapter is being created.
      Preconditions.checkArgument(!clazz.equals(moduleInfoClass), "Parsing as ModuleInfo is not possible. " +
          "You must choose a class which implements ModuleInfo.");
      return createTypeAdapter(gson, clazz);
    }
    return null;
  }

  private <T> TypeAdapter<T> createTypeAdapter(Gson gson, Class<? super T> clazz) {
    Constructor<?> constructor = getSingleParameterConstructor(clazz);
    // The generic parameter type is kept, so a parameterized parameter such as a List of some
    // element type is read with that element type rather than raw.
    Type paramType = constructor.getGenericParameterTypes()[0];
    return new ModuleInfoTypeAdapter<>(gson, paramType, constructor);
  }

  private Constructor<?> getSingleParameterConstructor(Class<?> clazz) {
    // getConstructors lists only public constructors, so non-public constructors do not count
    // against the single-constructor rule.
    Constructor<?>[] constructors = clazz.getConstructors();
    Preconditions.checkArgument(constructors.length == 1 && constructors[0].getGenericParameterTypes().length == 1,
        clazz.getName() + " must have exactly one constructor with exactly one parameter.");
    return constructors[0];
  }

  private static class ModuleInfoTypeAdapter<T>
  extends TypeAdapter<T> {

    private final Gson gson;
    private final Type constructorParamType;
    private final Constructor<?> constructor;

    public ModuleInfoTypeAdapter(Gson gson, Type constructorParamType, Constructor<?> constructor) {
      this.gson = gson;
      this.constructorParamType = constructorParamType;
      this.constructor = constructor;
    }

    @Override
    public void write(JsonWriter out, T value)
    throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public T read(JsonReader reader)
    throws IOException {
      // The nested fromJson uses the same Gson, so the parameter is read with every registered
      // adapter, such as the unmodifiable collection factories.
      Object object = gson.fromJson(reader, constructorParamType);
      @SuppressWarnings("unchecked")
      Constructor<T> tCons = (Constructor<T>) constructor;
      return invoke(tCons, object);
    }

    private <U> U invoke(Constructor<U> constructor, Object... args) {
      try {
        return constructor.newInstance(args);
      } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
        // Reflection failures, including an exception thrown inside the constructor, surface as
        // AssertionError rather than as a JSON parse error.
        throw new AssertionError(String.format(Locale.US, "Unable to use constructor: %s", constructor), e);
      }
    }
  }
}
