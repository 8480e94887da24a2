package com.ibm.video.android.player.ui.components.audiofocus;

/**
 * API used by {@link AudioFocusController} to communicate with controllers, which needs to be
 * notified by {@link AudioFocusController} for any changes in audio focus.
 */

public interface AudioFocusHandler {
    /**
     * Is the controller playing? {@link AudioFocusController} uses it to enquire if the controller
     * is playing a video, in which case controller would need to be paused in case of audio focus
     * loss.
     * @return true if the controller is playing
     */
    boolean isPlaying();

    /**
     * Pause the player. {@link AudioFocusController} will ask the handler to pause if its lost audio
     * focus to another media app or some other source
     */
    void pausePlayer();
}
