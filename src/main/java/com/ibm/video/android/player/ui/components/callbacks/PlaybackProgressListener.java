package com.ibm.video.android.player.ui.components.callbacks;

/**
 * Values are passed through from the player unchanged; no unit conversion is done here.
 */
public interface PlaybackProgressListener {
  void onPositionUpdated(long l);
  void onDurationUpdated(long l);
}
