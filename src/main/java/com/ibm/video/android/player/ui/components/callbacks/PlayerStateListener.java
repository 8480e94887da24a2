package com.ibm.video.android.player.ui.components.callbacks;

/**
 * Listens for player lifecycle and state events
 */
public interface PlayerStateListener {
  /**
   * Raised once the player reports initialization, before any playing or paused event.
   */
  void initialized();
  void playing();
  void paused();
  void stopped();
}
