/*
 * Applies pinch, double-tap and drag gestures to a working matrix that is copied from the image
 * matrix when a gesture starts and written back after each event. onTouchEvent opens a gesture on
 * its first event, feeds both detectors, then tracks finger positions for dragging. When the
 * fingers lift, it either keeps the result or hands off to reset(). scale is the factor since the
 * gesture began and zoom the overall factor; reset() divides zoom by scale, so every scaling path
 * must change both together.
 */
package com.cyvafen.fision.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can pinch to zoom (when zoomable) and drag (when translatable). With the
 * image matrix scale type, the picture can be kept inside the view (restrictBounds) and centred
 * while smaller than it (autoCenter). When the fingers lift, the image goes back to where it
 * started as the auto-reset mode says: 0 when zoomed out below the start, 1 when zoomed in past
 * it, 2 always, 3 never; animated unless setAnimateOnReset(false). A double tap zooms in twice
 * (or back) when double-tap zoom is on.
 */
public class ZoomImageView2 extends AppCompatImageView {

    /**
     * Any mode value other than 0, 1 or 2, such as 3, makes the release test in onTouchEvent
     * false, so the image stays where the fingers left it.
     */
    private static final int RESET_UNDER = 0, RESET_OVER = 1, RESET_ALWAYS = 2;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    /**
     * startMatrix is the image matrix when the current gesture began and the target of reset();
     * matrix is the working copy every event edits.
     */
    private final Matrix startMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private boolean zoomable = true, translatable = true, restrictBounds, autoCenter;
    private boolean animateOnReset = true, doubleTapToZoom = true;
    private int autoResetMode = RESET_UNDER;
    /**
     * lastX and lastY hold the previous pointer position, used for drag deltas.
     */
    private float scale = 1f, lastX, lastY;
    /**
     * Product of all scale factors applied, less those undone by reset(); the double tap reads it
     * to choose between zooming in and zooming back out.
     */
    private float zoom = 1f;
    private ValueAnimator resetAnimator;
    /**
     * gesture is true from the first event of a touch sequence until lift or reset; hasStart
     * becomes true once startMatrix has been captured.
     */
    private boolean gesture, hasStart;

    public ZoomImageView2(Context context) {
        this(context, null);
    }

    public ZoomImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each detector step multiplies by a small factor around the focus point: 1.05
                // three times gives about 1.158, and scale and zoom both carry that total.
                float factor = detector.getScaleFactor();
                scale *= factor;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoom || !zoomable) return false;
                // At zoom 1 or below, a double tap doubles the scale. Above 1 it multiplies by
                // 1/zoom: at zoom 2 the factor is 0.5, which brings zoom back to 1. The change
                // goes into matrix, which onTouchEvent writes to the view after the detectors run.
                float factor = zoom > 1f ? 1f / zoom : 2f;
                scale *= factor;
                zoom *= factor;
                matrix.postScale(factor, factor, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setAnimateOnReset(boolean animateOnReset) {
        this.animateOnReset = animateOnReset;
    }

    public void setDoubleTapToZoom(boolean doubleTapToZoom) {
        this.doubleTapToZoom = doubleTapToZoom;
    }

    /** Back to the image's place before the last gesture (animated when animate-on-reset is on). */
    public void reset() {
        gesture = false;
        // Removes this gesture's share from zoom before scale returns to 1: zoom 3 with scale 1.5
        // leaves 2.
        zoom /= scale;
        scale = 1f;
        // Nothing has been captured before the first gesture, so there is no position to return
        // to.
        if (!hasStart) return;
        // The nine values are read once; the animator blends them entry by entry from the current
        // matrix to startMatrix.
        final float[] from = new float[9], to = new float[9];
        getImageMatrix().getValues(from);
        startMatrix.getValues(to);
        if (!animateOnReset) {
            setImageMatrix(startMatrix);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        resetAnimator = animator;
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            float[] v = new float[9];
            // A linear blend: at f 0.5, a scale entry going from 2 to 1 reads 1.5, and the
            // translation entries move the same way, so the image shifts and resizes together.
            for (int i = 0; i < 9; i++) v[i] = from[i] + (to[i] - from[i]) * f;
            Matrix m = new Matrix();
            m.setValues(v);
            setImageMatrix(m);
        });
        animator.start();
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
        // Falls back to normal touch handling when both gestures are off, when the scale type is
        // not MATRIX (the view would ignore the image matrix), or when there is no drawable for
        // keepInView() to measure.
        if ((!zoomable && !translatable) || getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (!gesture) {
            gesture = true;
            // A running reset animation is ended first, so getImageMatrix() already holds its
            // final values, the previous start, when it is captured.
            if (resetAnimator != null && resetAnimator.isRunning()) resetAnimator.end();
            // The captured matrix becomes both the start and the working copy, so each gesture
            // builds on where the last one ended.
            startMatrix.set(getImageMatrix());
            hasStart = true;
            matrix.set(startMatrix);
            scale = 1f;
        }
        if (zoomable) {
            // The scale detector is skipped when zooming is off; the tap detector always gets
            // events, but its double tap returns early in that case.
            scaleDetector.onTouchEvent(event);
        }
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger of several lifts, the drag continues from another pointer (index
                // 1 if the lifting one is 0, otherwise 0), so the next move's delta has no jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning while a pinch is in progress, because the scale already shifts the
                // image around its focus point; the last position still updates, so the drag
                // resumes without a jump.
                if (translatable && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gesture = false;
                // In the default mode 0, a pinch ending at scale 0.8 resets and one ending at 1.3
                // stays; mode 1 inverts that, and mode 2 always resets.
                if (autoResetMode == RESET_ALWAYS || (autoResetMode == RESET_UNDER && scale < 1f)
                        || (autoResetMode == RESET_OVER && scale > 1f)) {
                    // The final matrix is shown first so reset() animates from where the fingers
                    // left the image, without keepInView() adjusting it.
                    setImageMatrix(matrix);
                    reset();
                    return true;
                }
                break;
        }
        // Runs on every event that does not end in a reset, including down and pointer-up events.
        keepInView();
        setImageMatrix(matrix);
        return true;
    }

    /** Centres the image on an axis where it is smaller than the view, or keeps its edges outside. */
    private void keepInView() {
        // getBounds() is the drawable's own rectangle; mapping it through matrix gives where it
        // sits on screen now.
        RectF r = new RectF(getDrawable().getBounds());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        // Example on a view 1000 wide: an image 600 wide with left at 100 moves by (1000 - 600) /
        // 2 - 100 = 100. With restrictBounds instead, an image 1500 wide with left at 50 moves
        // -50.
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
