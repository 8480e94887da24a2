/*
 * Told when buffering starts and stops, as relayed by PlayerStateProvider.
 */
package com.ibm.video.android.player.ui.components.callbacks;

public interface BufferingStateListener {
    void bufferingStarted();
  void bufferingStopped();
}
