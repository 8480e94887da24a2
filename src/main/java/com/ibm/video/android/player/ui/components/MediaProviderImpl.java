/*
 * Forwards each playback command to the wrapped Player, but only while the player reports it is
 * initialized; before that, every call is silently dropped.
 */
package com.ibm.video.android.player.ui.components;

import com.ibm.video.android.player.api.Player;

public class MediaProviderImpl implements MediaProvider {

	private final Player player;

	/**
	 * The player does not have to be initialized yet; commands stay no-ops until it is.
	 */
	public MediaProviderImpl(final Player player) {
		this.player = player;
	}

	@Override
	public void play() {
		if (player.isInitialized()) {
			player.play();
		}
	}

	@Override
	public void pause() {
		if (player.isInitialized()) {
			player.pause();
		}
	}

	@Override
	public void seek(final long time) {
		if (player.isInitialized()) {
			player.seek(time);
		}
	}

	@Override
	public void unMute() {
		if (player.isInitialized()) {
			player.unMute();
		}
	}

	@Override
	public void mute() {
		if (player.isInitialized()) {
			player.mute();
		}
	}

}
