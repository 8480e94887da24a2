/*
 * Closed set of playback states that the player passes around as values. Each state is turned into
 * a callback by handing a PlayStateHandler to apply, and each subclass calls exactly one handler
 * method. Adding a state therefore means adding both a subclass and a matching method on
 * PlayStateHandler.
 */
package com.ibm.video.android.player.internal;

import javax.annotation.Nullable;

/**
 * The playback state the state machine publishes. Values of one kind are equal, so setting the
 * same state again notifies nobody.
 */
public abstract class PlayState {

    /**
     * Private, so only the nested classes below can extend PlayState, and the set of states stays
     * closed.
     */
    private PlayState() {
    }

    public abstract void apply(PlayStateHandler handler);

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares classes exactly rather than with instanceof: a new Playing() equals any other
        // Playing but never a Paused.
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        // Matches equals, because all instances of one state share the class hash code.
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        // Prints, for example, "PlayState.WaitForContent".
        return "PlayState." + getClass().getSimpleName();
    }

    public static final class Initialized extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onInitialized();
        }
    }

    public static final class Stopped extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onStopped();
        }
    }

    /**
     * Connected and the content is online; playback can start.
     */
    public static final class Ready extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onReady();
        }
    }

    public static final class Playing extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onPlaying();
        }
    }

    public static final class Paused extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onPaused();
        }
    }

    /**
     * Live content that is offline; playback resumes when it comes back.
     */
    public static final class WaitForContent extends PlayState {
        @Override
        public void apply(PlayStateHandler handler) {
            handler.onWaitForContent();
        }
    }
}
