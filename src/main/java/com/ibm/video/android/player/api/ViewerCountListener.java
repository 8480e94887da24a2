/*
 * Callback for current and total viewer counts, each paired with a notice that the count is
 * disabled.
 */
package com.ibm.video.android.player.api;

public interface ViewerCountListener {

   void onCurrentViewersUpdated(long currentViewers);

   void onTotalViewersUpdated(long totalViewers);

   void onCurrentViewersDisabled();

   void onTotalViewersDisabled();
}
