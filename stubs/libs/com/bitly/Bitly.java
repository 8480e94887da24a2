// Stand-in for the Bitly Android SDK (com.bitly; served only by GitHub Packages, not by a Maven registry here).
// The Bitly service cannot be had (and the app passes a placeholder token), so shorten() answers onError at once;
// the caller (Community_Event_Details.GetShortURL) then keeps the long URL, as it does on any failed shortening.
package com.bitly;

import android.content.Context;

public final class Bitly {
    private Bitly() {
    }

    /**
     * The token is discarded, whereas the real SDK uses it to authorise shorten calls.
     */
    public static void initialize(Context context, String accessToken) {
    }

    /** Always reports that the service is unavailable. */
    public static void shorten(String longUrl, Callback callback) {
        callback.onError(new Error("Bitly service unavailable; " + longUrl + " not shortened"));
    }

    /** Told the result of {@link #shorten}. */
    public interface Callback {
        void onResponse(Response response);

        void onError(Error error);
    }
}
