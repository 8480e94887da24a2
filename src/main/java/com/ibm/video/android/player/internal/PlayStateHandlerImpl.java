/*
 * Forwards each play state callback to the PlayerListener given at construction, one to one and on
 * the calling thread.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.PlayerListener;

/**
 * Reports play states to the app's {@link PlayerListener}.
 */
public final class PlayStateHandlerImpl implements PlayStateHandler {

    private final PlayerListener playerListener;

    public PlayStateHandlerImpl(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onInitialized() {
        playerListener.onInitialized();
    }

    @Override
    public void onStopped() {
        playerListener.onStopped();
    }

    @Override
    public void onReady() {
        // The listener names this case differently: the ready state is reported as content ready.
        playerListener.onContentReady();
    }

    @Override
    public void onPlaying() {
        playerListener.onPlaying();
    }

    @Override
    public void onPaused() {
        playerListener.onPaused();
    }

    @Override
    public void onWaitForContent() {
        // Waiting for content is reported through onWaitingForContent, which again differs in name
        // from this handler method.
        playerListener.onWaitingForContent();
    }
}
