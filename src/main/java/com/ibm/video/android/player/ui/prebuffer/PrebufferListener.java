/*
 * Callback pair a PrebufferController uses to report whether its content finished loading or
 * failed.
 */
package com.ibm.video.android.player.ui.prebuffer;

public abstract class PrebufferListener {

    protected abstract void onBufferingSuccess(PrebufferController controller);

    protected abstract void onBufferingError(PrebufferController controller);
}
