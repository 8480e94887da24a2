/*
 * Declares a start and stop callback pair for implementers.
 */
package com.ibm.video.android.player.ui.components.callbacks;

public interface LifecycleListener {
  void start();
  void stop();
}
