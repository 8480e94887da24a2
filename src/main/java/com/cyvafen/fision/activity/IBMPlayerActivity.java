/*
 * Drives the video SDK player through its listener callbacks. onCreate parses the id, creates the
 * player and hands it the content descriptor, then sets the view and listeners before attaching.
 * The playing and buffering callbacks toggle the progress bar, and every error callback goes to
 * noStream. onDestroy releases the player when it exists.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.android.PlayerView;
import com.ibm.video.android.player.api.BufferingListener;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.ModuleAwarePlayer;
import com.ibm.video.android.player.api.PlayerListener;

/**
 * Full-screen video SDK player for one content id (extras "content_id", a number as text, and "is_live_stream"), as
 * AnnouncementsFragment starts it. Live ids are channels, others recorded videos. An id that is not a number, or
 * content the SDK can't play, shows the no-stream message and closes the screen.
 */
public class IBMPlayerActivity extends AppCompatActivity {
    /**
     * Passed as the player's name to createPlayer.
     */
    private static final String TAG = IBMPlayerActivity.class.getSimpleName();

    /**
     * Stays null when the id fails to parse, which onDestroy checks before detaching.
     */
    ModuleAwarePlayer player;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibm_player);
        PlayerView playerView = findViewById(R.id.ibmPlayerView);
        progressBar = findViewById(R.id.progressBar);
        long contentId;
        try {
            // A missing extra gives null, which Long.parseLong also rejects with
            // NumberFormatException, so it is handled like non-numeric text.
            contentId = Long.parseLong(getIntent().getStringExtra("content_id"));
        } catch (NumberFormatException e) {
            noStream();
            return;
        }
        boolean isLive = getIntent().getBooleanExtra("is_live_stream", false);
        player = new PlayerFactory("YOUR_IBM_VIDEO_SDK_KEY", this).createPlayer(TAG);
        player.initWithContent(new ContentDescriptor(isLive ? ContentType.LIVE : ContentType.RECORDED, contentId));
        player.play();
        player.setPlayerView(playerView);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onContentReady() {
            }

            // Playing hides the progress bar; waiting for content shows it again.
            @Override
            public void onPlaying() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onWaitingForContent() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // These toggle the same progress bar as the player listener, so whichever callback fires
        // last decides its visibility.
        player.setBufferingListener(new BufferingListener() {
            @Override
            public void onBufferingStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingStopped() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Every error kind, from geo lock to an invalid key, ends the same way, with the short
        // no-stream message and finish.
        player.setErrorListener(new ErrorListener() {
            @Override
            public void onUnknownError() {
                noStream();
            }

            @Override
            public void onViewerHourLimitLock() {
                noStream();
            }

            @Override
            public void onConnectionError() {
                noStream();
            }

            @Override
            public void onGeoLock() {
                noStream();
            }

            @Override
            public void onHashLock() {
                noStream();
            }

            @Override
            public void onInvalidApiKey() {
                noStream();
            }

            @Override
            public void onPasswordLock() {
                noStream();
            }

            @Override
            public void onViewerAuthLock(String exception) {
                noStream();
            }

            @Override
            public void onRestricted() {
                noStream();
            }

            @Override
            public void onNoSuchContent() {
                noStream();
            }

            @Override
            public void onContentNotPlayable() {
                noStream();
            }
        });
        // Attached last, after the view and all three listeners are in place.
        player.attach();
    }

    private void noStream() {
        // Shared by the parse failure in onCreate, before any player exists, and by every error
        // callback.
        Toast.makeText(this, R.string.nostream, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Detach comes before destroy, undoing attach at the end of onCreate.
            player.detach();
            player.destroy();
        }
        super.onDestroy();
    }
}
