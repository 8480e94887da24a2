/*
 * Extends the app-facing player interface with two calls used only by the SDK's own code: setting
 * the session id for UMS and setting the listener for integrator errors.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.ModuleAwarePlayer;

import javax.annotation.Nullable;

/**
 * The player as the SDK's own code sees it: the public API plus the calls not offered to apps.
 */
public interface PrivatePlayer extends ModuleAwarePlayer {

    /**
     * Session id sent to UMS on the next connect.
     */
    void setSessionId(@Nullable String sessionId);

    void setPrivatePlayerApiListener(PrivatePlayerApiListener privatePlayerApiListener);
}
