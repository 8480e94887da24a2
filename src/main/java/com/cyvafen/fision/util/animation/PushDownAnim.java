/*
 * Installs a touch listener that scales a view to 97% on press and back to full size on release or
 * cancel, using the view's property animator; it replaces any touch listener the view already had.
 */
package com.cyvafen.fision.util.animation;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons: the view shrinks slightly while pressed and springs back on
 * release. The touch is not consumed, so the view's own click handling still runs.
 */
public class PushDownAnim {

    private static final float PUSH_SCALE = 0.97f;
    private static final long DURATION_PUSH = 50;
    private static final long DURATION_RELEASE = 125;

    private PushDownAnim() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setPushDownAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Disabled views do not shrink, but release still animates to 1, which leaves
                    // an unscaled view unchanged.
                    if (v.isEnabled()) {
                        animateScale(v, PUSH_SCALE, DURATION_PUSH);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateScale(v, 1f, DURATION_RELEASE);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private static void animateScale(View view, float scale, long duration) {
        // Cancelling first stops a press animation still running when a quick release arrives, so
        // the release starts from the current scale.
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
    }
}
