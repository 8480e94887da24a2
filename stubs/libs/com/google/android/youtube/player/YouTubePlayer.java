// Stand-in for the YouTube Android Player API (com.google.android.youtube.player; not served by any Maven registry).
// The YouTube player service cannot be had here, so initialize() always reports onInitializationFailure with
// SERVICE_MISSING, as the real library does on a device without the YouTube app. The app handles that outcome
// (TivoYoutubePlayerFragment clears its player; ThirdLevelPagesAdapter logs it); its YouTube links play through
// YoutubePlayerActivity's WebView page, which does not use this API.
package com.google.android.youtube.player;

/** Controls a YouTube video player; handed out only by a successful initialisation. */
public interface YouTubePlayer {
    /**
     * Only three of the real player's controls are declared here.
     */
    void loadVideo(String videoId);

    void play();

    void release();

    /** Something that can initialise a YouTubePlayer. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told whether initialisation succeeded. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
