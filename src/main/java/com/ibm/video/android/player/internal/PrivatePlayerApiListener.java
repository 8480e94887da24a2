/*
 * Callback for two integrator-level refusals from UMS, each with its message text. It also
 * provides a fallback that turns both refusals into the public ErrorListener's invalid API key
 * callback.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.ErrorListener;

/**
 * Errors meant for the integrator rather than the viewer: UMS refused the SDK key or the
 * application, with its message.
 */
public interface PrivatePlayerApiListener {

    void onPlayerSdkLock(String errorMessage);

    void onInvalidApplication(String errorMessage);

    /**
     * Used when no private listener is set: both are an invalid API key for the public listener.
     */
    final class DelegatingPrivatePlayerApiListener implements PrivatePlayerApiListener {

        private final ErrorListener errorListener;

        public DelegatingPrivatePlayerApiListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
        }

        /**
         * The message text is dropped here and in onInvalidApplication, so the public listener
         * cannot tell an SDK lock from an invalid application.
         */
        @Override
        public void onPlayerSdkLock(String errorMessage) {
            errorListener.onInvalidApiKey();
        }

        @Override
        public void onInvalidApplication(String errorMessage) {
            errorListener.onInvalidApiKey();
        }
    }
}
