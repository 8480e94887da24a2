/*
 * Adapts the top and bottom callbacks of OnSwipeTouchListener, which take coordinates, to abstract
 * callbacks with no arguments, dropping x and y. A subclass implements onSwipeTop() and
 * onSwipeBottom() and never sees where the swipe happened.
 */
package com.cyvafen.fision.swipeControllers;

import android.content.Context;

import com.cyvafen.fision.util.OnSwipeTouchListener;

/**
 * The swipe listener of {@link OnSwipeTouchListener} for screens that only need the four
 * directions (the calendar pages months with left and right).
 */
public abstract class GuestureController extends OnSwipeTouchListener {

    public GuestureController(Context context) {
        super(context);
    }

    public abstract void onSwipeTop();

    public abstract void onSwipeBottom();

    @Override
    public void onSwipeTop(float x, float y) {
        onSwipeTop();
    }

    @Override
    public void onSwipeBottom(float x, float y) {
        onSwipeBottom();
    }
}
