/*
 * Receives the result of starting a YouTube player for a live row. On success it loads one fixed
 * video id and starts it; on failure it only logs the initialization result under the adapter's
 * tag.
 */
package com.cyvafen.fision.adapter.community;

import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class ThirdLevelPagesAdapter$LiveViewHolder$1 implements YouTubePlayer.OnInitializedListener {
    final ThirdLevelPagesAdapter.LiveViewHolder viewHolder;

    ThirdLevelPagesAdapter$LiveViewHolder$1(final ThirdLevelPagesAdapter.LiveViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        youTubePlayer.loadVideo("ZT2ilX9MC1w");
        youTubePlayer.play();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Nothing is shown to the user and no retry is made.
        Log.e(ThirdLevelPagesAdapter.TAG, "onInitializationFailure: " + youTubeInitializationResult.toString());
    }
}
