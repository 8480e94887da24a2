/*
 * Lets a component be handed an AudioTrackSelector for audio choices.
 */
package com.ibm.video.android.player.ui.components.audio;

public interface AudioTrackComponent {
  void setAudioTrackSelector(AudioTrackSelector audioTrackSelector);
}
