/*
 * Playback commands (play, pause, seek, mute, unmute) that UI components issue to a player.
 */
package com.ibm.video.android.player.ui.components;

public interface MediaProvider {
	void mute();

	void pause();

	void play();

	void seek(final long time);

	void unMute();
}
