/*
 * MediaTrackChangeListener whose every callback returns at once, so a caller can notify it
 * unconditionally and nothing changes. The three selection callbacks accept a null selection, as
 * their @Nullable parameters allow. The format and track-group callbacks take non-null arguments
 * under the package defaults.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.MediaTrackChangeListener;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import javax.annotation.Nullable;

public final class NoOpMediaTrackChangeListener implements MediaTrackChangeListener {

    @Override
    public void onTextTrackSelectionChanged(@Nullable MediaTrackSelection track) {

    }

    @Override
    public void onAudioTrackSelectionChanged(@Nullable MediaTrackSelection track) {

    }

    @Override
    public void onVideoTrackSelectionChanged(@Nullable MediaTrackSelection track) {

    }

    @Override
    public void onVideoFormatChanged(MediaFormat format) {

    }

    @Override
    public void onMediaTracksChanged(MediaTrackGroupHolder mediaTrackGroupsPerType) {

    }
}
