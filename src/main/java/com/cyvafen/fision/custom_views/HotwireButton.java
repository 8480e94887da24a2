/*
 * An AppCompatButton subclass that adds no behaviour; each constructor passes its arguments
 * straight to AppCompatButton.
 */
package com.cyvafen.fision.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button in layouts; it behaves as a plain button and takes its look from the layout.
 */
public class HotwireButton extends AppCompatButton {

    public HotwireButton(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the button is inflated from XML, so the layout's
     * attributes set its text and styling.
     */
    public HotwireButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotwireButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
