/*
 * Declares a JSR-305 type-qualifier default that treats method return values as nonnull wherever
 * the annotation is applied.
 */
package velbedex.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Nonnull
@TypeQualifierDefault({ ElementType.METHOD })
public @interface MethodsAreNonnullByDefault
{
}
