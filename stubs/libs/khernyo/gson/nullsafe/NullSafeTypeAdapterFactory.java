// Stand-in for khernyo gson-null-safe (null-safe Gson deserialisation; no Maven artifact): only what the app uses.
package khernyo.gson.nullsafe;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Nullable;

import quince.Optional;

/**
 * For classes annotated {@link NullSafeNullable} or {@link NullSafeOptional}: reads them with the next
 * (normally reflective) Gson adapter, then fills and checks the fields as the annotation says. Also handles
 * quince.Optional like {@link OptionalTypeAdapterFactory}. Writing is left to the next adapter.
 */
public class NullSafeTypeAdapterFactory implements TypeAdapterFactory {
    private final OptionalTypeAdapterFactory optionalFactory = new OptionalTypeAdapterFactory();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> optionalAdapter = optionalFactory.create(gson, type);
        if (optionalAdapter != null) {
            return optionalAdapter;
        }
        final Class<?> raw = type.getRawType();
        final boolean nullable = raw.isAnnotationPresent(NullSafeNullable.class);
        final boolean optional = raw.isAnnotationPresent(NullSafeOptional.class);
        if (!nullable && !optional) {
            return null;
        }
        if (nullable && optional) {
            throw new IllegalArgumentException(raw + " has both @NullSafeNullable and @NullSafeOptional");
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                final T value = delegate.read(in);
                if (value != null) {
                    fixAndCheck(value, optional);
                }
                return value;
            }
        };
    }

    private static void fixAndCheck(Object value, boolean optional) {
        try {
            for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (optional && field.getType() == Optional.class && field.get(value) == null) {
                        field.set(value, Optional.absent());
                    }
                    if (field.get(value) == null && (optional || !field.isAnnotationPresent(Nullable.class))) {
                        throw new JsonParseException("Field " + field.getName() + " of " + c.getName()
                                + " is null after deserialization");
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new JsonParseException(e);
        }
    }
}
