/*
 * Receives the audio track list and the current audio selection, which may be null, as forwarded
 * by PlayerStateProvider.
 */
package com.ibm.video.android.player.ui.components.callbacks;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import java.util.List;

import javax.annotation.Nullable;

public interface AudioTrackListener {
  void audioTrackListChanged(List<MediaTrack> audioTracks);
  void audioTrackSelected(@Nullable MediaTrackSelection mediaTrackSelection);
}
