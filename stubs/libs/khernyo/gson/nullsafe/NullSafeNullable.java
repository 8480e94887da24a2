// Stand-in for khernyo gson-null-safe (null-safe Gson deserialisation; no Maven artifact): only what the app uses.
package khernyo.gson.nullsafe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * With {@link NullSafeTypeAdapterFactory}: after deserialisation every field of the class must be non-null,
 * except fields annotated {@code @javax.annotation.Nullable}; otherwise a JsonParseException is thrown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NullSafeNullable {
}
