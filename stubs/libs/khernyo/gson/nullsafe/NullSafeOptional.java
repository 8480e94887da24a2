// Stand-in for khernyo gson-null-safe (null-safe Gson deserialisation; no Maven artifact): only what the app uses.
package khernyo.gson.nullsafe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * With {@link NullSafeTypeAdapterFactory}: after deserialisation quince.Optional fields that are JSON null or
 * missing become Optional.absent(), and every field must be non-null; otherwise a JsonParseException is thrown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NullSafeOptional {
}
