/**
 * Makes parameters, fields and method returns in this package nonnull by default.
 */
@ParametersAreNonnullByDefault
@FieldsAreNonnullByDefault
@MethodsAreNonnullByDefault
package velbedex.annotation;

import javax.annotation.ParametersAreNonnullByDefault;
