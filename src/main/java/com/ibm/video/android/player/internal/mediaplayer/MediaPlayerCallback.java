/*
 * Events a media player implementation reports back to its owner: initialization, buffering start,
 * percentage and end, video size, readiness, errors, internal pauses, progress, track and format
 * changes, seek completion and end of playback. onError returns a boolean to the implementation
 * that raised it. Progress carries the duration as an Optional, so it may be absent.
 */
package com.ibm.video.android.player.internal.mediaplayer;

import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import javax.annotation.Nullable;

import quince.Optional;

public interface MediaPlayerCallback {
    void onInitialized();

    void onBufferingStarted();

    void onBufferingUpdated(int percentBuffered);

    void onBufferingFinished();

    void onVideoSizeChanged(int width, int height);

    void onReadyToPlay();

    boolean onError();

    void onInternalPause();

    void onProgressChanged(long positionMs, Optional<Long> durationMs);

    void formatSelected(MediaTrack.TrackType trackType, MediaFormat selectedFormat);

    /**
     * The selection may be null, unlike the non-null default for parameters in this package.
     */
    void onTrackSelected(MediaTrack.TrackType trackType, @Nullable MediaTrackSelection trackSelection);

    void onTracksChanged(MediaTrackGroupHolder mediaTrackGroupsPerType);

    void onSeekCompleted();

    void onPlaybackCompleted();
}
