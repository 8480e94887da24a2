/*
 * Defines the message types fed to the player's state machine, grouped by source: calls on the
 * player API, messages from UMS, reports from the media player, and steps the machine schedules
 * for itself. Each event is an object whose public final fields carry the payload, and the state
 * machine tells events apart by their type. Events without fields differ only by class, so any two
 * instances of one such class mean the same thing.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase.MediaPlayerState;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;
import com.ibm.video.android.ums.InboundUmsMessage;

import javax.annotation.Nullable;

import org.joda.time.Duration;

import quince.Optional;

/**
 * Everything the player state machine reacts to: API calls, UMS messages, media player reports
 * and the steps it schedules for itself. Events are handed over through the choreographer's actor.
 */
public abstract class PlayerChoreographerEvent {

    @Override
    public String toString() {
        // Logs events by simple class name only, so Play prints just "Play". Subclasses whose data
        // is worth logging override this method.
        return getClass().getSimpleName();
    }

    // ---- Player API

    public static final class Play extends PlayerChoreographerEvent {
    }

    public static final class Pause extends PlayerChoreographerEvent {
    }

    public static final class Stop extends PlayerChoreographerEvent {
    }

    public static final class Connect extends PlayerChoreographerEvent {
    }

    public static final class Disconnect extends PlayerChoreographerEvent {
    }

    public static final class Shutdown extends PlayerChoreographerEvent {
    }

    public static final class ClearError extends PlayerChoreographerEvent {
    }

    public static final class Mute extends PlayerChoreographerEvent {
    }

    public static final class UnMute extends PlayerChoreographerEvent {
    }

    public static final class Seek extends PlayerChoreographerEvent {
        public final Duration position;

        public Seek(Duration position) {
            this.position = position;
        }

        @Override
        public String toString() {
            // Prints, for example, "Seek{PT30S}" for a thirty-second position, using Joda-Time's
            // ISO form of Duration.
            return "Seek{" + position + '}';
        }
    }

    public static final class SetPassword extends PlayerChoreographerEvent {
        /**
         * Null is allowed and stored unchanged. Because toString is not overridden, logging this
         * event shows only the class name and never the password.
         */
        @Nullable
        public final String password;

        public SetPassword(@Nullable String password) {
            this.password = password;
        }
    }

    @Deprecated
    public static final class SetHash extends PlayerChoreographerEvent {
        /**
         * Nullable, like the other credential events, and likewise kept out of the logged text.
         */
        @Nullable
        public final String hash;

        public SetHash(@Nullable String hash) {
            this.hash = hash;
        }
    }

    public static final class SetViewerAuthToken extends PlayerChoreographerEvent {
        /**
         * As with SetPassword, the token does not appear in toString.
         */
        @Nullable
        public final String viewerAuthToken;

        public SetViewerAuthToken(@Nullable String viewerAuthToken) {
            this.viewerAuthToken = viewerAuthToken;
        }
    }

    public static final class SetSessionId extends PlayerChoreographerEvent {
        @Nullable
        public final String sessionId;

        public SetSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
        }
    }

    public static final class SelectTrack extends PlayerChoreographerEvent {
        /**
         * Carries the complete selection to apply, whereas SelectDefaultTrack and DisableRenderer
         * carry only the track type they act on.
         */
        public final TrackSelectionHolder trackSelection;

        public SelectTrack(TrackSelectionHolder trackSelection) {
            this.trackSelection = trackSelection;
        }
    }

    public static final class SelectDefaultTrack extends PlayerChoreographerEvent {
        public final MediaTrack.TrackType trackType;

        public SelectDefaultTrack(MediaTrack.TrackType trackType) {
            this.trackType = trackType;
        }
    }

    public static final class DisableRenderer extends PlayerChoreographerEvent {
        public final MediaTrack.TrackType trackType;

        public DisableRenderer(MediaTrack.TrackType trackType) {
            this.trackType = trackType;
        }
    }

    // ---- UMS: every message-service event except a connection error shows the link works

    public abstract static class UmsEvent extends PlayerChoreographerEvent {
    }

    public static final class Online extends UmsEvent {
        /**
         * The stream module from the online message; StreamSelector.setStreamModule takes this
         * same type to choose the format and the access list.
         */
        public final InboundUmsMessage.StreamModule module;

        public Online(InboundUmsMessage.StreamModule module) {
            this.module = module;
        }
    }

    /**
     * Carries nothing; the fact that the content went offline is the whole message.
     */
    public static final class Offline extends UmsEvent {
    }

    /**
     * Online, but none of the offered stream formats can be played.
     */
    public static final class ContentNotPlayable extends UmsEvent {
    }

    public static final class CdnConfigUpdate extends UmsEvent {
        public final InboundUmsMessage.CdnConfigModule cdnConfigModule;

        public CdnConfigUpdate(InboundUmsMessage.CdnConfigModule cdnConfigModule) {
            this.cdnConfigModule = cdnConfigModule;
        }
    }

    public static final class UmsRejected extends UmsEvent {
        /**
         * The refusal exactly as received, kept whole and included in toString.
         */
        public final InboundUmsMessage.Reject reject;

        public UmsRejected(InboundUmsMessage.Reject reject) {
            this.reject = reject;
        }

        @Override
        public String toString() {
            return "UmsRejected{" + reject + '}';
        }
    }

    /**
     * Extends UmsEvent like the others, so code that handles every UmsEvent alike must test for
     * this type when the difference matters.
     */
    public static final class UmsConnectionError extends UmsEvent {
    }

    // ---- Media player

    public static final class MediaPlayerStateChange extends PlayerChoreographerEvent {
        /**
         * The media player's new state as reported by the module, wrapped so it reaches the state
         * machine like any other event.
         */
        public final MediaPlayerState state;

        public MediaPlayerStateChange(MediaPlayerState state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "MediaPlayerStateChange{" + state + '}';
        }
    }

    public static final class Progress extends PlayerChoreographerEvent {
        public final Duration position;
        /**
         * Absent while the length is unknown, e.g. for live content.
         */
        public final Optional<Duration> duration;

        public Progress(Duration position, Optional<Duration> duration) {
            this.position = position;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "Progress{" + position + " / " + duration + '}';
        }
    }

    // ---- Scheduled by the state machine itself

    public static final class UmsReconnect extends PlayerChoreographerEvent {
    }

    /**
     * Carries nothing; it only marks that the wait for live content ran out.
     */
    public static final class WaitForContentTimedOut extends PlayerChoreographerEvent {
    }

    /**
     * The scheduled step events carry no data, so everything they act on must already be held by
     * the state machine when it handles them.
     */
    public static final class SelectCdnServer extends PlayerChoreographerEvent {
    }

    public static final class SelectStream extends PlayerChoreographerEvent {
    }

    public static final class CheckStream extends PlayerChoreographerEvent {
    }

    /**
     * Answer of a stream URL check. Only the three shared instances exist, so they can be
     * compared by identity.
     */
    public static final class StreamStatus extends PlayerChoreographerEvent {
        /** The stream answers: start playing it. */
        public static final StreamStatus OK = new StreamStatus("OK");
        /** Not available yet: check the same stream again later. */
        public static final StreamStatus Retry = new StreamStatus("Retry");
        /** The stream cannot be had. */
        public static final StreamStatus NoContent = new StreamStatus("NoContent");

        /**
         * Used only by toString; equals is not overridden, so instances compare by identity.
         */
        private final String name;

        /**
         * Private, so OK, Retry and NoContent are the only instances, and comparing them with ==
         * works.
         */
        private StreamStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints, for example, "StreamStatus.Retry", in place of the base class's plain simple
            // name.
            return "StreamStatus." + name;
        }
    }
}
