/*
 * Receives its ViewFader and is told when automatic fading is turned off or on.
 */
package com.ibm.video.android.player.ui.components.viewfader;

public interface FaderController {

    void setViewFader(ViewFader viewFader);

    void onDisableFadingLogic();

    void onEnableFadingLogic();

}
