package com.ibm.video.android.player.ui.components.callbacks;

/**
 * Listens for errors that the video contol bar should prepare for
 */
public interface ErrorStateListener {
    /**
     * Also raised for connection errors and unknown errors, which the provider maps onto this
     * callback.
     */
    void onContentNotPlayable();
    void onNoSuchContent();
    void onPasswordLock();
    @Deprecated
    void onHashLock();
    void onGeoLock();
    void onRestricted();
    void onInvalidApiKey();
    void onViewerHourLimitLock();
    /**
     * Carries the provider id from the player's auth lock unchanged.
     */
    void onViewerAuthLock(String authProviderId);
}
