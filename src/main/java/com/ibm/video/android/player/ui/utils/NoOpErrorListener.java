/*
 * Provides an ErrorListener whose every callback does nothing, so the player can be handed a
 * listener that silently ignores all error and lock notifications.
 */
package com.ibm.video.android.player.ui.utils;

import com.ibm.video.android.player.api.ErrorListener;

/**
 * Can be passed where a listener is required but errors need no handling.
 */
public class NoOpErrorListener implements ErrorListener {

    @Override
    public void onViewerHourLimitLock() {
    }

    @Override
    public void onConnectionError() {
    }

    @Override
    public void onInvalidApiKey() {
    }

    @Override
    public void onNoSuchContent() {
    }

    @Override
    public void onGeoLock() {
    }

    @Override
    @Deprecated
    public void onHashLock() {
    }

    @Override
    public void onViewerAuthLock(String redirectUrl) {
    }

    @Override
    public void onPasswordLock() {
    }

    @Override
    public void onContentNotPlayable() {
    }

    @Override
    public void onRestricted() {
         
    }

    @Override
    public void onUnknownError() {
    }
}
