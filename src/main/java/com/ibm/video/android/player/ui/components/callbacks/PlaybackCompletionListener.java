/*
 * Notified once for each completion event relayed by PlayerStateProvider.
 */
package com.ibm.video.android.player.ui.components.callbacks;

public interface PlaybackCompletionListener {
  void onCompleted();
}
