/*
 * Callback contract through which a media player module reports its state, the video size, the
 * playback position, buffering, seek completion and track changes to the object that owns it. Each
 * method is a one-way notification with no return value, so the module gets nothing back from its
 * owner through this interface.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.internal.mediaplayer.VideoSize;

import javax.annotation.Nullable;

import quince.Optional;

/**
 * What a {@link MediaPlayerModuleBase} reports to its owner. Calls arrive on the media player's
 * thread.
 */
public interface MediaPlayerModuleListener {
    void onStateChange(MediaPlayerModuleBase.MediaPlayerState state);

    void onVideoSizeChange(VideoSize size);

    void onProgressChanged(long current, Optional<Long> total);

    void onBufferingProgress(int percent);

    void onSeekCompleted();

    void onTracksChanged(MediaTrackGroupHolder tracks);

    /**
     * A null selection is allowed, so an implementation must handle a track type that has no
     * selection.
     */
    void onTrackSelected(MediaTrack.TrackType trackType, @Nullable MediaTrackSelection selection);

    void formatSelected(MediaTrack.TrackType trackType, MediaFormat format);
}
