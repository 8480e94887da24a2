@ParametersAreNonnullByDefault
@FieldsAreNonnullByDefault
@MethodsAreNonnullByDefault
package com.ibm.video.android.player.api.trackselection;

import javax.annotation.ParametersAreNonnullByDefault;

import velbedex.annotation.FieldsAreNonnullByDefault;
import velbedex.annotation.MethodsAreNonnullByDefault;
