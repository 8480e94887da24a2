/*
 * Visitor for PlayState: each state's apply calls the one method here that matches it.
 */
package com.ibm.video.android.player.internal;

/**
 * One callback per {@link PlayState}; see {@link PlayState#apply}.
 */
public interface PlayStateHandler {
    void onInitialized();

    void onStopped();

    void onReady();

    void onPlaying();

    void onPaused();

    void onWaitForContent();
}
