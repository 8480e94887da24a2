package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.PlayerListener;

/**
 * This class provides a message that belongs to any problems that could occur if the PlayerListener is not set by the time we would like to call it.
 */
public final class NotSetPlayerListener implements PlayerListener {

    /**
     * Every callback throws this, so a player event that arrives before setPlayerListener fails at
     * once instead of being lost.
     */
    private static final String MESSAGE = "PlayerListener should have been set by now. Call setPlayerListener first!";

    @Override
    public void onInitialized() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onStopped() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onContentReady() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onPlaying() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onPaused() {
        throw new IllegalStateException(MESSAGE);
    }

    @Override
    public void onWaitingForContent() {
        throw new IllegalStateException(MESSAGE);
    }
}
