package com.cyvafen.fision.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can pinch to zoom (when zoomable) and drag (when translatable). With the
 * image matrix scale type, the picture can be kept inside the view (restrictBounds) and centred
 * while smaller than it (autoCenter). When the fingers lift, the image goes back to where it
 * started as the auto-reset mode says: 0 when zoomed out below the start, 1 when zoomed in past
 * it, 2 always, 3 never.
 */
public class ZoomImageView2 extends AppCompatImageView {

    private static final int RESET_UNDER = 0, RESET_OVER = 1, RESET_ALWAYS = 2;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix startMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private boolean zoomable = true, translatable = true, restrictBounds, autoCenter;
    private int autoResetMode = RESET_UNDER;
    private float scale = 1f, lastX, lastY;
    private boolean gesture;

    public ZoomImageView2(Context context) {
        this(context, null);
    }

    public ZoomImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    public void setRestrictBounds(boolean restrictBounds) {
        this.restrictBounds = restrictBounds;
    }

    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
    }

    public void setAutoResetMode(int autoResetMode) {
        this.autoResetMode = autoResetMode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((!zoomable && !translatable) || getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (!gesture) {
            gesture = true;
            startMatrix.set(getImageMatrix());
            matrix.set(startMatrix);
            scale = 1f;
        }
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (translatable && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoResetMode == RESET_ALWAYS || (autoResetMode == RESET_UNDER && scale < 1f)
                        || (autoResetMode == RESET_OVER && scale > 1f)) {
                    matrix.set(startMatrix);
                }
                gesture = false;
                break;
        }
        keepInView();
        setImageMatrix(matrix);
        return true;
    }

    /** Centres the image on an axis where it is smaller than the view, or keeps its edges outside. */
    private void keepInView() {
        RectF r = new RectF(getDrawable().getBounds());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        if (autoCenter && r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2 - r.left;
        } else if (restrictBounds) {
            dx = r.left > 0 ? -r.left : (r.right < getWidth() ? getWidth() - r.right : 0);
        }
        if (autoCenter && r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2 - r.top;
        } else if (restrictBounds) {
            dy = r.top > 0 ? -r.top : (r.bottom < getHeight() ? getHeight() - r.bottom : 0);
        }
        matrix.postTranslate(dx, dy);
    }
}
