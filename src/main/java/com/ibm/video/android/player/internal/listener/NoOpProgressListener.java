/*
 * ProgressListener that ignores position, duration, duration-disabled and completion events; all
 * four methods are empty, so calling them has no effect.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.ProgressListener;

public class NoOpProgressListener implements ProgressListener {
    @Override
    public void onPositionUpdated(long position) {

    }

    @Override
    public void onDurationUpdated(long duration) {

    }

    @Override
    public void onDurationDisabled() {

    }

    @Override
    public void onCompleted() {

    }
}
