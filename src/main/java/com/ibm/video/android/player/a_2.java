/*
 * Exposes two SdkConstants values as public constants, and the private constructor keeps the class
 * from being instantiated.
 */
package com.ibm.video.android.player;

/**
 * Fixed identifiers the player sends to UMS: {@link #a} the API key version and {@link #b} the
 * application id, whatever the factory was given.
 */
public final class a_2 {

    public static final Double a = SdkConstants.VERSION;
    public static final int b = SdkConstants.PRODUCT_ID;

    private a_2() {
    }
}
