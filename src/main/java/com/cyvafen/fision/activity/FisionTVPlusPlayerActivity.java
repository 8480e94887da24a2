/*
 * Plays one stream URL in ExoPlayer, shown in one of two PlayerViews from the binding layout.
 * onCreate resolves the URL from whichever serializable extra is present and picks the view.
 * startPlayback then builds and starts the player, with a listener that ties the progress bar to
 * buffering. The player stays in exoPlayer until onDestroy stops and releases it.
 */
package com.cyvafen.fision.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.databinding.ActivityFtvPlusPlayerBinding;
import com.cyvafen.fision.response_models_v2.community.MenuPage;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Full-screen ExoPlayer for a TV+ portal video: the VOD and live templates pass the menu ("EXTRA_THIRD_LEVEL_MENU"),
 * the third-level pages a page ("EXTRA_MENU_ITEM"); both carry the stream in their video URL. "EXTRA_IS_LIVE_TV"
 * picks the live view (no seek controls) over the VOD view. The progress bar shows while the stream buffers; the
 * close control leaves full screen.
 */
public class FisionTVPlusPlayerActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the player exists; the buffering listener later reads
     * binding.progressBar.
     */
    private ActivityFtvPlusPlayerBinding binding;
    /**
     * Null until startPlayback runs. It stays null when onCreate returns early for a missing URL,
     * which is why onDestroy checks it.
     */
    SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ftv_plus_player);
        // The close control only finishes the activity; onDestroy then releases the player.
        binding.fullscreenControls.setOnClickListener(v -> finish());
        String videoUrl = null;
        // The menu extra wins when both extras are present.
        if (getIntent().getSerializableExtra("EXTRA_THIRD_LEVEL_MENU") != null) {
            videoUrl = ((ThirdLevelMenu) getIntent().getSerializableExtra("EXTRA_THIRD_LEVEL_MENU")).getVideoUrl();
        } else if (getIntent().getSerializableExtra("EXTRA_MENU_ITEM") != null) {
            videoUrl = ((MenuPage) getIntent().getSerializableExtra("EXTRA_MENU_ITEM")).getVideoUrl();
        }
        // Covers both a missing extra and an empty URL in either object.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, R.string.nostream, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        boolean isLiveTv = getIntent().getBooleanExtra("EXTRA_IS_LIVE_TV", false);
        // Only the chosen view is made visible here and given the player.
        PlayerView shown = isLiveTv ? binding.liveTvPlayerView : binding.playerView;
        shown.setVisibility(View.VISIBLE);
        startPlayback(shown, videoUrl);
    }

    private void startPlayback(PlayerView playerView, String videoUrl) {
        // Network loading goes through the application's data source factory, with a fresh
        // bandwidth meter for this activity.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(((HotwireApplication) getApplication())
                .buildDataSourceFactory(new DefaultBandwidthMeter.Builder(this).build()));
        // Extension renderers are off, so only ExoPlayer's built-in renderers are used.
        exoPlayer = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF))
                .setTrackSelector(new DefaultTrackSelector(this))
                .setMediaSourceFactory(factory)
                .build();
        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Any state other than buffering, including ready, ended and idle, hides the
                // progress bar.
                binding.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // Because play-when-ready is set before prepare, playback starts on its own once the media
        // is ready.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        exoPlayer.prepare();
    }

    @Override
    protected void onDestroy() {
        if (exoPlayer != null) {
            // Stop and release free the player's resources; the player can't be used again after
            // release.
            exoPlayer.stop();
            exoPlayer.release();
        }
        super.onDestroy();
    }
}
