/*
 * Builds UMS websocket URLs from host names. Subscribe URLs get a random leading label, so each
 * call gives a different host name.
 */
package com.ibm.video.android.ums;

import java.net.URI;
import java.util.Locale;

public final class Ums {
    public static final String UMS_BASE_HOST = "ums.services.video.ibm.com";
    public static final String DEFAULT_CLUSTER = "omega";
    public static final URI ORIGIN_URL = URI.create("http://player.velbedex.tv/android-player-sdk");
    public static final String DEFAULT_HOST = String.format(Locale.US, "%s.%s", DEFAULT_CLUSTER, UMS_BASE_HOST);

    static String umsUrlForHost(String host) {
        return String.format(Locale.US, "wss://%s/1/velbedex", host);
    }

    public static String umsSubscribeUrlForHost(String host) {
        return String.format(Locale.US, "wss://%s/1/subscribe", randomizeHost(host));
    }

    /**
     * For a host "h" this yields something like "r4821-1-h".
     */
    private static String randomizeHost(String host) {
        return String.format(Locale.US, "r%d-1-%s", randomForDomain(), host);
    }

    static long randomForDomain() {
        // Math.random is in [0, 1), so after rounding the result lies in 0 to 100,000,000.
        double rand = Math.random() * 100000000;
        return Math.round(rand);
    }
}
