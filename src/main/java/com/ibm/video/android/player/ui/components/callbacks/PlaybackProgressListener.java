/*
 * Receives position and duration passed unchanged from player progress events.
 */
package com.ibm.video.android.player.ui.components.callbacks;

public interface PlaybackProgressListener {
  void onPositionUpdated(long position);
  void onDurationUpdated(long duration);
}
