// Stand-in for the Bitly Android SDK (com.bitly; served only by GitHub Packages, not by a Maven registry here).
// The Bitly service cannot be had (and the app passes a placeholder token), so shorten() answers onError at once;
// the caller (Community_Event_Details.GetShortURL) then keeps the long URL, as it does on any failed shortening.
package com.bitly;

/** A shortening answer: HTTP status and short link. Never produced by this stand-in. */
public class Response {
    private final int statusCode;
    private final String bitlink;

    Response(int statusCode, String bitlink) {
        this.statusCode = statusCode;
        this.bitlink = bitlink;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBitlink() {
        return bitlink;
    }
}
