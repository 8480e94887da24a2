/*
 * A RelativeLayout subclass that adds no behaviour of its own.
 */
package com.cyvafen.fision.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used as the image background of a package details header; the caller sets the
 * background per service.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses; it passes the XML attributes on unchanged.
     */
    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
