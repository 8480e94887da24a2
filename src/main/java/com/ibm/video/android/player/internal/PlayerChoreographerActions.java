/*
 * Lists the side effects the choreographer's state machine can request: UMS connection and
 * credential control, stream URL checking, player control, track selection and delayed re-sending
 * of events. PlayerChoreographer implements it with an inner class that forwards each call to the
 * UMS client, the player module or the event actor.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;

import javax.annotation.Nullable;

import org.joda.time.Duration;

interface PlayerChoreographerActions {
    /**
     * The event comes back through the actor after the delay and cannot be cancelled.
     */
    void scheduleEvent(PlayerChoreographerEvent ev, Duration delay);

    void umsDisconnect();

    void setPassword(@Nullable String password);

    @Deprecated
    void setHash(@Nullable String hash);

    void setViewerAuthToken(@Nullable String viewerAuthToken);

    void setSessionId(@Nullable String remoteSessionId);

    void umsConnect();

    void umsReconnect();

    void shutdownUmsClient();

    /**
     * Returns nothing. The outcome arrives later as a StreamStatus event.
     */
    void checkStream(StreamHolder streamHolder);

    void initMediaPlayer(StreamHolder streamHolder);

    void startMediaPlayer();

    void pauseMediaPlayer();

    void seekMediaPlayer(Duration position);

    void stopMediaPlayer();

    void shutdownMediaPlayer();

    void mute();

    void unMute();

    void selectTrack(TrackSelectionHolder trackSelectionHolder);

    void selectDefaultTrack(MediaTrack.TrackType trackType);

    void disableRenderer(MediaTrack.TrackType trackType);
}
