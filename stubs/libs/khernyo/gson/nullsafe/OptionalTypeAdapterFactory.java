// Stand-in for khernyo gson-null-safe (null-safe Gson deserialisation; no Maven artifact): only what the app uses.
package khernyo.gson.nullsafe;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import quince.Optional;

/** (De)serialises quince.Optional&lt;T&gt; as its value: JSON null reads as absent, absent writes as null. */
public class OptionalTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Optional.class) {
            return null;
        }
        final Type valueType = type.getType() instanceof ParameterizedType
                ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                final Object inner = value == null ? null : ((Optional<?>) value).orNull();
                gson.toJson(inner, valueType, out);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                return (T) Optional.fromNullable(gson.fromJson(in, valueType));
            }
        };
    }
}
