// Stand-in for the YouTube Android Player API (com.google.android.youtube.player; not served by any Maven registry).
// The YouTube player service cannot be had here, so initialize() always reports onInitializationFailure with
// SERVICE_MISSING, as the real library does on a device without the YouTube app. The app handles that outcome
// (TivoYoutubePlayerFragment clears its player; ThirdLevelPagesAdapter logs it); its YouTube links play through
// YoutubePlayerActivity's WebView page, which does not use this API.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A Fragment holding a YouTube player view; here an empty view, since the player service is missing. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout stands where the real fragment shows the player's video surface.
        return new FrameLayout(getActivity());
    }

    /** Reports SERVICE_MISSING to the listener at once. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
