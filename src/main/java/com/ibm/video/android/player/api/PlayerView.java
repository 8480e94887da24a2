/*
 * View callback that lets a player set a display aspect ratio or reset it.
 */
package com.ibm.video.android.player.api;

public interface PlayerView {

   void setAspectRatio(double aspectRatio);

   void resetAspectRatio();
}
