/*
 * Adds nothing to ZoomImageView2: both constructors only forward, so all gesture behaviour and
 * defaults are inherited unchanged.
 */
package com.cyvafen.fision.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The PDF page view of PdfRendererFragment: an image the user can pinch to zoom and drag, as ZoomImageView2. */
public class ZoomableImageView extends ZoomImageView2 {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
