// Stand-in for the Bitly Android SDK (com.bitly; served only by GitHub Packages, not by a Maven registry here).
// The Bitly service cannot be had (and the app passes a placeholder token), so shorten() answers onError at once;
// the caller (Community_Event_Details.GetShortURL) then keeps the long URL, as it does on any failed shortening.
package com.bitly;

/** A failed shortening. */
public class Error {
    private final String errorMessage;

    Error(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
