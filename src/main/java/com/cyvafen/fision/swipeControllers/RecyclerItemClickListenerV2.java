/*
 * Turns taps and long presses on a RecyclerView into item callbacks on a
 * RecyclerItemClickListener.OnItemClickListener. Every intercepted touch event is fed to a gesture
 * detector but never consumed, so scrolling and child views still get it. The gesture handlers
 * find the child under the touch point, which needs setRecyclerView to be called first; the last
 * child found and its adapter position are kept in shared fields.
 */
package com.cyvafen.fision.swipeControllers;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListenerV2 implements RecyclerView.OnItemTouchListener {

	private final GestureDetectorCompat gestureDetector;
	private final RecyclerItemClickListener.OnItemClickListener listener;
	private RecyclerView recyclerView;
	private View childView;
	private int childViewPosition;

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public RecyclerItemClickListenerV2(Context context, RecyclerItemClickListener.OnItemClickListener listener) {
		this.gestureDetector = new GestureDetectorCompat(context, new GestureListener());
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		this.gestureDetector.onTouchEvent(e);
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
		// Don't do anything
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Don't do anything
	}

	protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e)  {
			try {
				// With no RecyclerView set, the lookup is skipped and childView keeps whatever an
				// earlier gesture stored, which is null at first.
				if (recyclerView != null) {
					childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
					childViewPosition = recyclerView.getChildAdapterPosition(childView);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			Log.e(TAG,"onSingleTapUp: "+childViewPosition);
			// The callback fires only when a child view was found, so a tap on empty space reports
			// nothing.
			if (childView!=null) {
				listener.onItemClick(childView, childViewPosition);
			}
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// The log runs before the lookup, so it prints the position stored by the previous
			// gesture.
			Log.e(TAG,"onLongPress: "+childViewPosition);
			try {
				if (recyclerView != null) {
					childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
					childViewPosition = recyclerView.getChildAdapterPosition(childView);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			if (childView!=null) {
				listener.onItemLongPress(childView, childViewPosition);
			}
			super.onLongPress(e);
		}
	}

	private static final String TAG = "RecyclerItemClickListenerV2";
}
