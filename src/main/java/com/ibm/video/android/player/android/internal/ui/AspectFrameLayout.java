/*
 * A FrameLayout that, during measuring, shrinks either its width or its height so that the area
 * inside the padding matches a target width-to-height ratio. The ratio comes from the width and
 * height ratio XML attributes at construction, or from setAspectRatio. reset returns it to -1, and
 * in that state measuring is left entirely to FrameLayout. Any change of ratio requests a new
 * layout pass.
 */
package com.ibm.video.android.player.android.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ibm.video.android.player.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auto sizing layout.
 * It can automatically update its dimensions, based on the given aspect ratio.
 * In order to achieve the desired size, you need to use a wrapping parent layout.
 * (the framelayout itself can be match_parent, but it's maximum size relies on the size of the parent layout.)
 */
public class AspectFrameLayout extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(AspectFrameLayout.class);

    /**
     * Target width divided by height; any value not above zero means no ratio is enforced.
     */
    private double mTargetAspect = -1.0;

    public AspectFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Only a changed value triggers requestLayout, so setting the same ratio again causes no
     * layout pass.
     */
    private void applyAspectRatio(double aspect) {
        logger.debug("Setting aspect ratio to {} (was {})", aspect, mTargetAspect);
        if (mTargetAspect != aspect) {
            mTargetAspect = aspect;
            requestLayout();
        }
    }

    private void init(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.playersdk_AspectFrameLayout, 0, 0);
        int wid = ta.getInt(R.styleable.playersdk_AspectFrameLayout_playersdk_width_ratio, 1);
        int hei = ta.getInt(R.styleable.playersdk_AspectFrameLayout_playersdk_height_ratio, 1);
        // The ratio is applied when at least one attribute is given; the missing one defaults to
        // 1, so width 16 alone gives 16/1.
        if (ta.hasValue(R.styleable.playersdk_AspectFrameLayout_playersdk_width_ratio)
                || ta.hasValue(R.styleable.playersdk_AspectFrameLayout_playersdk_height_ratio)) {
            // E.g. width 16 and height 9 give about 1.778.
            setAspectRatio((double) wid / hei);
            ta.recycle();
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        logger.debug("onMeasure target={} width=[{}] height=[{}]",
                mTargetAspect, MeasureSpec.toString(widthMeasureSpec), MeasureSpec.toString(heightMeasureSpec));
        // A ratio of zero is accepted by setAspectRatio but skipped here, like the unset -1.
        if (mTargetAspect > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int paddingX = getPaddingLeft() + getPaddingRight();
            int paddingY = getPaddingTop() + getPaddingBottom();
            width -= paddingX;
            height -= paddingY;
            // Find difference beetwen view and target aspect.
            // Shrinking to that amount will result an exact aspect for the view.
            double viewAspect = (double) width / height;
            // Positive when the view is relatively taller than the target. Target 1.778 on
            // 1000x1000 gives 1.778 - 1 = 0.778, so the height becomes 1000 / 1.778 = 562. On
            // 2000x1000 it gives 0.889 - 1 = -0.111, so the width becomes 1000 * 1.778 = 1777.
            double aspectDiff = mTargetAspect / viewAspect - 1;
            // Within one percent the incoming measure specs are passed on unchanged.
            if (Math.abs(aspectDiff) < 0.01) {
                logger.debug("aspect ratio is good (target={}, view={}x{})", mTargetAspect, width, height);
            } else {
                if (aspectDiff > 0) {
                    // reduce the height
                    height = (int) (width / mTargetAspect);
                } else {
                    // reduce the width
                    width = (int) (height * mTargetAspect);
                }
                logger.debug("new size={}x{} + padding {}x{}", width, height, paddingX, paddingY);
                // Padding is added back, and EXACTLY makes FrameLayout take these sizes whatever
                // the parent's original modes were.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + paddingX, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + paddingY, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reset() {
        // -1 turns the ratio off and requests layout if one was set.
        applyAspectRatio(-1);
    }

    public void setAspectRatio(double aspect) {
        // Negative ratios throw IllegalArgumentException.
        if (aspect < 0) {
            throw new IllegalArgumentException();
        }
        applyAspectRatio(aspect);
    }

}
