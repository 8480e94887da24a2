/*
 * ViewerCountListener whose four callbacks, the updates and disables for both total and current
 * viewer counts, are empty, so notifying it changes nothing.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.ViewerCountListener;

public class NoOpViewerCountListener implements ViewerCountListener {
    @Override
    public void onTotalViewersUpdated(long totalViewers) {

    }

    @Override
    public void onTotalViewersDisabled() {

    }

    @Override
    public void onCurrentViewersUpdated(long currentViewers) {

    }

    @Override
    public void onCurrentViewersDisabled() {

    }
}
