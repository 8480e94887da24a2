/*
 * Lets a view receive the MediaProvider it uses to control playback.
 */
package com.ibm.video.android.player.ui.components;

public interface MediaController {
	void setMediaProvider(MediaProvider mediaProvider);
}
