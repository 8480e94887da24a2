/*
 * Callback interface with one method for when buffering starts and one for when it stops.
 */
package com.ibm.video.android.player.api;

public interface BufferingListener {

   void onBufferingStarted();
   void onBufferingStopped();
}
