/*
 * Embeds a YouTube player fragment that starts a video once the player is ready. getInstance
 * stores a MenuPage, and onCreateView starts player initialisation with the application's API key.
 * The success callback saves the player and calls startPlayback, and the failure callback clears
 * the saved player. onDestroyView releases the player when one was obtained.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.response_models_v2.community.MenuPage;

public class TivoYoutubePlayerFragment extends YouTubePlayerFragment {

    MenuPage menuPage;
    YouTubePlayer youTubePlayer;

    public static TivoYoutubePlayerFragment getInstance(MenuPage menuPage) {
        TivoYoutubePlayerFragment fragment = new TivoYoutubePlayerFragment();
        // The page is held only in a field, not in the arguments Bundle, so a fragment recreated
        // by the system has menuPage null and startPlayback then does nothing.
        fragment.setMenuPage(menuPage);
        return fragment;
    }

    public void setMenuPage(MenuPage menuPage) {
        this.menuPage = menuPage;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Initialisation reports back through this listener, so youTubePlayer stays null until
        // onInitializationSuccess runs.
        initialize(HotwireApplication.getInstance().getGoogleApiKey(), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                TivoYoutubePlayerFragment.this.youTubePlayer = youTubePlayer;
                startPlayback(menuPage);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    TivoYoutubePlayerFragment.this.youTubePlayer = null;
            }
        });
        return view;
    }

    public void startPlayback(MenuPage menuPage) {
        // A null page skips playback; only the page's presence is checked, and its contents are
        // not read.
        if(menuPage != null){
            // Any exception from the player calls, including a call made while youTubePlayer is
            // still null, is printed and not rethrown.
            try {
                youTubePlayer.loadVideo("V130MbLFksI");
                youTubePlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroyView() {
        // youTubePlayer is null if initialisation failed or has not finished, so release runs only
        // on a player that was actually obtained.
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        super.onDestroyView();
    }
}
