package com.ibm.video.android.player.ui.components.audio;

import com.ibm.video.android.player.api.trackselection.MediaTrack;

/**
 * Narrow audio-only view of track selection, so UI components can switch or mute audio without
 * access to the rest of the player.
 */
public interface AudioTrackSelector {
  // TODO: TBD Maybe TrackSelector interface and common TrackSelectorImpl?
  void selectAudio(MediaTrack audioTrack);
  /**
   * Turns off the audio renderer as a whole rather than choosing a track.
   */
  void disableAudio();
}
