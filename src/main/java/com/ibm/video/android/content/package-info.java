/**
 * In this package, parameters, fields and method results are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
@FieldsAreNonnullByDefault
@MethodsAreNonnullByDefault
package com.ibm.video.android.content;

import javax.annotation.ParametersAreNonnullByDefault;

import velbedex.annotation.FieldsAreNonnullByDefault;
import velbedex.annotation.MethodsAreNonnullByDefault;
