/*
 * Shared SDK constants; PlayerFactory passes PRODUCT_ID to its base constructor.
 */
package com.ibm.video.android.player;

public final class SdkConstants {

    public static final Double VERSION = 1.0;
    public static final Integer PRODUCT_ID = 312;
}
