/*
 * ErrorListener placeholder whose eleven error callbacks all throw IllegalStateException with one
 * shared message. Unlike the NoOp listeners in this package, an error delivered before a real
 * listener is installed raises an exception instead of being ignored.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.ErrorListener;

/**
 * This class provides a message that belongs to any problems that could occur if the ErrorListener is not set by the time we would like to call it.
 */
public final class NotSetErrorListener implements ErrorListener {

    /**
     * One message for every callback, naming setErrorListener as the call that must come first.
     */
    private static final String MESSAGE = "ErrorListener should have been set by now. Call setErrorListener first!";

    @Override
    public void onNoSuchContent() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onContentNotPlayable() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onPasswordLock() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onHashLock() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onGeoLock() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onRestricted() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onInvalidApiKey() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onViewerHourLimitLock() {
        throw new IllegalStateException(MESSAGE);
    }

    /**
     * authUrl is never read; the call throws like the others.
     */
    @Override
    public void onViewerAuthLock(String authUrl) {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onConnectionError() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onUnknownError() {
        throw new IllegalStateException(MESSAGE);
    }
}
