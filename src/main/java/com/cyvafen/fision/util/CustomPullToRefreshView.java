/*
 * Header view for CustomSwipeRefreshLayout: a frame holding the inflated
 * my_swiperefresh_head_layout, spanning the full width and sized to its content; state changes
 * leave it unchanged.
 */
package com.cyvafen.fision.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvafen.fision.R;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;

public class CustomPullToRefreshView extends FrameLayout implements CustomSwipeRefreshLayout.CustomSwipeRefreshHeadLayout {
	private static final boolean DEBUG = false;
	private static final SparseArray<String> STATE_MAP = new SparseArray<>();

	public CustomPullToRefreshView(Context context) {
		super(context);

		setupLayout();
	}

	private void setupLayout() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflated without a parent, so the layout takes its size only from the params passed to
		// addView.
		FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.my_swiperefresh_head_layout, null);

		addView(layout, params);
	}

	/**
	 * Empty, so the header looks the same in every refresh state.
	 */
	@Override
	public void onStateChange(CustomSwipeRefreshLayout.State current, CustomSwipeRefreshLayout.State last) {
	}
}
