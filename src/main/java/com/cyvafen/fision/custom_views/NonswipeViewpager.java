/*
 * A ViewPager whose touch handling is gated by one flag. While the flag is false, both touch
 * methods return false before ViewPager's code runs, so a drag neither starts nor continues a page
 * change.
 */
package com.cyvafen.fision.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes the page, so the tabs
 * drive it.
 */
public class NonswipeViewpager extends ViewPager {

    /**
     * Defaults to true, so the pager swipes like a plain ViewPager until setPagingEnabled(false)
     * is called.
     */
    private boolean mPagingEnabled = true;

    public NonswipeViewpager(Context context) {
        super(context);
    }

    public NonswipeViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.mPagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves the touch stream with the child views instead of the
        // pager taking it over for a drag.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
