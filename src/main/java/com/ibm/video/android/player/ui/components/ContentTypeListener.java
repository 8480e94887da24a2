/*
 * Callback telling a view whether the played content is live or recorded.
 */
package com.ibm.video.android.player.ui.components;

public interface ContentTypeListener {
	public void recordedContent();

	public void liveContent();
}
