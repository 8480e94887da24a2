/*
 * Callback for playback position, duration, completion and duration being disabled.
 */
package com.ibm.video.android.player.api;

public interface ProgressListener {

   void onPositionUpdated(long position);

   void onDurationUpdated(long duration);

   void onCompleted();

   void onDurationDisabled();
}
