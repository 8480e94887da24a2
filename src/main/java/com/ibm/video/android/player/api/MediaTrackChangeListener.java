/*
 * Callback for track changes: the full set of available video, audio and text tracks, the current
 * selection for each track type, and changes of video format. Each selection callback may receive
 * null, so implementations must handle a missing selection.
 */
package com.ibm.video.android.player.api;

import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import javax.annotation.Nullable;

public interface MediaTrackChangeListener {

   void onMediaTracksChanged(MediaTrackGroupHolder mediaTrackGroupHolder);

   void onVideoTrackSelectionChanged(@Nullable MediaTrackSelection mediaTrackSelection);

   void onAudioTrackSelectionChanged(@Nullable MediaTrackSelection mediaTrackSelection);

   void onTextTrackSelectionChanged(@Nullable MediaTrackSelection mediaTrackSelection);

   void onVideoFormatChanged(MediaFormat mediaFormat);
}
