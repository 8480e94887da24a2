// Stand-in for the YouTube Android Player API (com.google.android.youtube.player; not served by any Maven registry).
// The YouTube player service cannot be had here, so initialize() always reports onInitializationFailure with
// SERVICE_MISSING, as the real library does on a device without the YouTube app. The app handles that outcome
// (TivoYoutubePlayerFragment clears its player; ThirdLevelPagesAdapter logs it); its YouTube links play through
// YoutubePlayerActivity's WebView page, which does not use this API.
package com.google.android.youtube.player;

/** Why a YouTube player could not be initialised. */
public enum YouTubeInitializationResult {
    /** The YouTube service is not installed. */
    SERVICE_MISSING
}
