/*
 * Feeds every touch on a view through a GestureDetector whose inner listener classifies the
 * gesture and calls the empty hook methods, which subclasses override. onTouch records the touched
 * view in shared state before the detector runs, so the tap hook can receive that view.
 */
package com.cyvafen.fision.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns flings on a view into swipe callbacks (left, right, and up or down
 * with the point where the fling began) and a single tap into onItemClick. It takes the whole
 * gesture, so the view it is set on doesn't scroll by itself.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector gestureDetector;
    /**
     * Set on every onTouch call and read by the tap callback, which the detector runs inside that
     * same call.
     */
    private View touchedView;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop(float x, float y) {
    }

    public void onSwipeBottom(float x, float y) {
    }

    public void onItemClick(View v, MotionEvent event) {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouch claim ACTION_DOWN, so the view keeps sending the rest
            // of the gesture; with false no tap or fling would arrive.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onItemClick(touchedView, e);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without the starting event no distance can be measured, so the fling is ignored.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // The larger axis decides the direction: 150 px right and 40 px down is horizontal,
            // and passes as a right swipe if X speed tops 100 px/s.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) onSwipeRight();
                    else onSwipeLeft();
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Positive Y is downward, so a larger end Y means a swipe toward the bottom; both
                // hooks get the starting point.
                if (diffY > 0) onSwipeBottom(e1.getX(), e1.getY());
                else onSwipeTop(e1.getX(), e1.getY());
                return true;
            }
            return false;
        }
    }
}
