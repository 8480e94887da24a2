package com.ibm.video.android.player.ui.components.callbacks;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Receives subtitle text tracks and the current subtitle selection.
 */
public interface SubtitleListener {
  void subtitleListChanged(List<MediaTrack> subtitles);
  /**
   * Null means no subtitle track is selected.
   */
  void subtitleSelected(@Nullable MediaTrackSelection mediaTrackSelection);
}
