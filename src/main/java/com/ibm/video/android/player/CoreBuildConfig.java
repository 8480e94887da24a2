package com.ibm.video.android.player;

/**
 * Flags defined in the core module, used to enable or disable parts of the code for development purposes only.
 */
@SuppressWarnings("Unused")
public final class CoreBuildConfig {

    /**
     * If enabled, the measured media player provider is used.
     */
    @SuppressWarnings("PointlessBooleanExpression")
    public static final boolean MEASURED_PROVIDER_ENABLED = com.ibm.video.android.player.BuildConfig.DEBUG && false;
}
