/*
 * Base for prebuffer strategies: start and stop keep the isStarted flag and call the subclass
 * hooks, with the flag still true inside both onStart and onStop.
 */
package com.ibm.video.android.player.ui.prebuffer;

import com.ibm.video.android.player.android.PlayerFactory;

public abstract class PrebufferLogic {

    protected final PlayerFactory playerFactory;
    protected boolean isStarted;

    public PrebufferLogic(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void start() {
        isStarted = true;
        onStart();
    }

    public void stop() {
        onStop();
        isStarted = false;
    }

    protected abstract void onStart();

    protected abstract void onStop();

}
