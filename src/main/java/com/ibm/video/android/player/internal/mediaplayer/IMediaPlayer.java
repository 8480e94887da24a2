/*
 * Abstraction over a playback engine, generic over the display type T it renders to. The player
 * loads a stream through setResource, controls playback and buffering, attaches or removes a
 * display, and mutes or unmutes. Track calls can pick specific formats through a
 * TrackSelectionHolder, fall back to a type's default track, or disable that type's renderer.
 * NoMediaPlayer is the placeholder implementation for when no engine is attached.
 */
package com.ibm.video.android.player.internal.mediaplayer;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.internal.StreamHolder;

public interface IMediaPlayer<T> {
    void start();

    void pause();

    void seek(long position);

    void stop();

    void setResource(StreamHolder stream);

    void startBuffering();

    void destroy();

    void setDisplay(T display);

    void removeDisplay();

    void mute();

    void unMute();

    void selectTrack(TrackSelectionHolder trackSelectionHolder);

    void selectDefaultTrack(MediaTrack.TrackType trackType);

    void disableRenderer(MediaTrack.TrackType trackType);

    /**
     * Placeholder in which every method, destroy and removeDisplay included, throws
     * IllegalStateException through noMediaPlayer, so any call made before a real engine is set
     * fails at once.
     */
    final class NoMediaPlayer<T> implements IMediaPlayer<T> {

        @Override
        public void start() {
            noMediaPlayer();
        }

        @Override
        public void pause() {
            noMediaPlayer();
        }

        @Override
        public void seek(long position) {
            noMediaPlayer();
        }

        @Override
        public void stop() {
            noMediaPlayer();
        }

        @Override
        public void setResource(StreamHolder stream) {
            noMediaPlayer();
        }

        @Override
        public void startBuffering() {
            noMediaPlayer();
        }

        @Override
        public void destroy() {
            noMediaPlayer();
        }

        @Override
        public void setDisplay(T display) {
            noMediaPlayer();
        }

        @Override
        public void removeDisplay() {
            noMediaPlayer();
        }

        @Override
        public void mute() {
            noMediaPlayer();
        }

        @Override
        public void unMute() {
            noMediaPlayer();
        }

        @Override
        public void selectTrack(TrackSelectionHolder trackSelectionHolder) {
            noMediaPlayer();
        }

        @Override
        public void selectDefaultTrack(MediaTrack.TrackType trackType) {
            noMediaPlayer();
        }

        @Override
        public void disableRenderer(MediaTrack.TrackType trackType) {
            noMediaPlayer();
        }

        /**
         * Shared by all fourteen overrides, so every one of them fails with the same message.
         */
        private void noMediaPlayer() {
            throw new IllegalStateException("No media player was set.");
        }
    }
}
