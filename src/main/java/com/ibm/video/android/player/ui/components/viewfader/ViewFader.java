/*
 * Contract for showing registered views, hiding them after a delay or at once, and pausing or
 * resuming the automatic hiding.
 */
package com.ibm.video.android.player.ui.components.viewfader;

public interface ViewFader {

    void addFadeable(Fadeable fadeable);

    void addController(FaderController controller);

    void removeController(FaderController controller);

    boolean isVisible();

    void fadein();

    void delayFadeout();

    void fadeout();

    void forceFadeout();

    void stop();

    void start();
}
