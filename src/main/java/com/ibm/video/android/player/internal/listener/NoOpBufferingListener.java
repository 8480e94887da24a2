/*
 * Empty BufferingListener: both buffering callbacks return without doing anything, so calling them
 * has no effect.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.BufferingListener;

public class NoOpBufferingListener implements BufferingListener {
    @Override
    public void onBufferingStopped() {

    }

    @Override
    public void onBufferingStarted() {

    }
}
