/*
 * Checks that a track is audio, then hands selecting or disabling audio to the wrapped Player.
 */
package com.ibm.video.android.player.ui.components.audio;

import com.ibm.video.android.player.api.Player;
import com.ibm.video.android.player.api.trackselection.MediaTrack;

public class AudioTrackSelectorImpl implements AudioTrackSelector {

  private final Player playerAndroid;

  public AudioTrackSelectorImpl(Player playerAndroid) {
    this.playerAndroid = playerAndroid;
  }

  @Override
  public void selectAudio(MediaTrack audioTrack) {
    // A non-audio track throws IllegalArgumentException before the player is called, and a null
    // track throws NullPointerException here.
    if(audioTrack.trackType!= MediaTrack.TrackType.Audio)
      throw new IllegalArgumentException("Invalid track type! AudioTrackSelector only supports Audio tracks.");

    playerAndroid.selectTrackForRenderer(audioTrack, null);
  }

  @Override
  public void disableAudio() {
    playerAndroid.disableRenderer(MediaTrack.TrackType.Audio);
  }
}
