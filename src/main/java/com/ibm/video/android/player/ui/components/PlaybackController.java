/*
 * Reacts to player state. While playing it runs the view fader and holds audio focus; on pause or
 * stop it fades views in, halts the fader and releases focus. It starts playback once the player
 * reports it is initialized, and releases focus again when the host lifecycle stops. Pause
 * requests and playing state are exposed through its AudioFocusHandler role.
 */
package com.ibm.video.android.player.ui.components;

import android.app.Activity;

import com.ibm.video.android.player.ui.components.audiofocus.AudioFocusController;
import com.ibm.video.android.player.ui.components.audiofocus.AudioFocusHandler;
import com.ibm.video.android.player.ui.components.callbacks.LifecycleListener;
import com.ibm.video.android.player.ui.components.callbacks.PlayerStateListener;
import com.ibm.video.android.player.ui.components.viewfader.FaderController;
import com.ibm.video.android.player.ui.components.viewfader.ViewFader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackController implements PlayerStateListener, FaderController, AudioFocusHandler, LifecycleListener {
	private static final Logger logger = LoggerFactory.getLogger(PlaybackController.class);

	private final MediaProvider mediaProvider;
	/**
	 * Starts false, is set by playing and is cleared by paused and stopped.
	 */
	private boolean isPlaying = false;
	private final AudioFocusController audioFocusController;
	/**
	 * Stays null until setViewFader is called; state callbacks skip fading until then.
	 */
	private ViewFader viewFader;

	public PlaybackController(final Activity activity, final MediaProvider mediaProvider) {
		this.mediaProvider = mediaProvider;
		audioFocusController = new AudioFocusController(activity);
	}

	@Override
	public void stop() {
		if (audioFocusController != null) {
			audioFocusController.releaseAudioFocus();
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void playing() {
		logger.debug("onPlaying() ");
		isPlaying = true;
		if (viewFader != null) {
			viewFader.start();
		}
		if (audioFocusController != null) {
			audioFocusController.requestAudioFocus(this);
		}
	}

	@Override
	public void paused() {
		logger.debug("onPaused() ");
		isPlaying = false;
		if (viewFader != null) {
			// Views are faded in before the fader is stopped, so they are shown while playback is
			// paused.
			viewFader.fadein();
			viewFader.stop();
		}
		if (audioFocusController != null) {
			audioFocusController.releaseAudioFocus();
		}
	}

	@Override
	public void stopped() {
		logger.debug("onStopped() ");
		isPlaying = false;
		if (viewFader != null) {
			viewFader.fadein();
			viewFader.stop();
		}
		if (audioFocusController != null) {
			audioFocusController.releaseAudioFocus();
		}
	}

	@Override
	public void setViewFader(final ViewFader viewFader) {
		this.viewFader = viewFader;
	}

	@Override
	public void onEnableFadingLogic() {
	}

	@Override
	public void onDisableFadingLogic() {
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public void pausePlayer() {
		mediaProvider.pause();
	}

	@Override
	public void initialized() {
		// Autoplay: playback begins as soon as the player signals it is initialized.
		mediaProvider.play();
	}
}
