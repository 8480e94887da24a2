/*
 * Lets the parent measure the view normally, then, while aspectRatio is true, overwrites the
 * height with the measured width.
 */
package com.cyvafen.fision.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that is as tall as it is wide while the aspect ratio is kept (the default); with
 * setAspectRatio(false) it measures like a plain ImageView.
 */
public class SquareImageView extends AppCompatImageView {

    private boolean aspectRatio = true;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(boolean aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Requests a layout so the change takes effect on the next measure instead of waiting for
        // something else to trigger one.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio) {
            // Height follows width only: a view measured 300 wide and 500 tall becomes 300 by 300,
            // whatever the height spec allowed.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
