/*
 * PlayerStateProvider calls these on waiting-for-content, playing and stopped events.
 */
package com.ibm.video.android.player.ui.components.callbacks;

public interface LiveStateListener {
  void offline();
  void liveStarted();
  void liveStopped();
}
