/*
 * Concrete MediaViewBase whose inflated layout is view_media, the layout the base class searches
 * for player_view.
 */
package com.ibm.video.android.player.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.ibm.video.android.player.ui.R;

public class MediaView extends MediaViewBase {

	public MediaView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getViewId() {
		return R.layout.view_media;
	}
}
