/*
 * Single control slot that shows a play button, a pause button or a buffering spinner, one at a
 * time. Player state callbacks record whether playback is running and pick the button to show.
 * Buffering callbacks are delayed through a handler so short buffering blips don't flash the
 * spinner, and when buffering ends the button shown reflects the latest player state. Button
 * clicks go to the media provider set through setMediaProvider.
 */
package com.ibm.video.android.player.ui.components.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ibm.video.android.player.ui.R;
import com.ibm.video.android.player.ui.components.MediaController;
import com.ibm.video.android.player.ui.components.MediaProvider;
import com.ibm.video.android.player.ui.components.callbacks.BufferingStateListener;
import com.ibm.video.android.player.ui.components.callbacks.PlayerStateListener;
import com.ibm.video.android.player.ui.components.viewfader.Fadeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayPause extends FrameLayout implements PlayerStateListener, Fadeable, BufferingStateListener, MediaController {

    private static final Logger logger = LoggerFactory.getLogger(PlayPause.class);

    /**
     * Milliseconds a buffering change waits before it alters the view.
     */
    private static final long BUFFERINGDELAY = 100;

    private MediaProvider mediaProvider;

    private final View playButton;
    private final View pauseButton;
    private final ProgressBar progressBar;
    /**
     * Created with the looper of the thread that constructs the view, so posted runnables run on
     * that thread.
     */
    private final Handler bufferHandler = new Handler();
    /**
     * Remembered so hideBuffering can restore the right button once the spinner goes away.
     */
    private boolean isPlaying;

    public PlayPause(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger.debug("PlayPause( context = {}, attrs = {}) ", context, attrs);
        final View root = inflate(context, R.layout.view_play_pause_control, this);
        playButton = root.findViewById(R.id.playbutton);
        pauseButton = root.findViewById(R.id.pausebutton);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);

        // Click listeners are skipped in the layout editor preview.
        if (!isInEditMode()) {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaProvider != null) {
                        mediaProvider.play();
                    }
                }
            });

            pauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaProvider != null) {
                        mediaProvider.pause();
                    }
                }
            });

            progressBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaProvider != null) {

                    }
                }
            });
        }
    }

    @Override
    public void setMediaProvider(MediaProvider mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    @Override
    public void initialized() {
        //Do nothing here
    }

    public void showProgressBar() {
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showPauseButton() {
        logger.debug("showPauseButton:");
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showPlayButton() {
        logger.debug("showPlayButton:");
        playButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    private void showBuffering() {
        showProgressBar();
    }

    /**
     * Example: playing() and then bufferingStarted shows the spinner; after bufferingStopped,
     * isPlaying is still true, so the pause button comes back.
     */
    private void hideBuffering() {
        if (isPlaying) {
            showPauseButton();
        } else {
            showPlayButton();
        }
    }

    @Override
    public void playing() {
        isPlaying = true;
        showPauseButton();
    }

    @Override
    public void paused() {
        isPlaying = false;
        showPlayButton();
    }

    /**
     * Handled the same way as paused, leaving the play button visible.
     */
    @Override
    public void stopped() {
        isPlaying = false;
        showPlayButton();
    }

    @Override
    public void bufferingStarted() {
        // Clearing pending posts first means only the latest buffering event within the delay
        // takes effect; a start followed by a stop 50 ms later cancels the spinner before it
        // appears.
        bufferHandler.removeCallbacksAndMessages(null);
        bufferHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBuffering();
            }
        }, BUFFERINGDELAY);
    }

    @Override
    public void bufferingStopped() {
        // This also cancels a pending showBuffering, so the buttons return 100 ms after the last
        // buffering event.
        bufferHandler.removeCallbacksAndMessages(null);
        bufferHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBuffering();
            }
        }, BUFFERINGDELAY);
    }

    @Override
    public View getView() {
        return this;
    }
}
