package com.ibm.video.android.player;

/**
 * Build flags of the player library module (release build).
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
