package com.ibm.video.android.player.internal.streamselect;

/**
 * Outcomes of CdnSelector.getCdnServer, declared in the order that method tests for them.
 */
public enum CdnSelectorResultReason {
    Initializing,
    Measuring,
    Selected,
    Exhausted,
    NoneAvailable
}
