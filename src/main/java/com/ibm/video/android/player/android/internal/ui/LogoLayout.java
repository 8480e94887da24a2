/*
 * A RelativeLayout that positions its ImageView children itself, keeping one Logo record per child
 * view id. Children are registered through its own hierarchy listener when added and dropped when
 * removed. updateLayout scales each logo's size by the square root of the layout area over the
 * screen area, and its margins by the layout-to-screen width and height ratios. It then derives
 * left and top offsets from the alignment, and onLayout places each visible child at those
 * offsets. alignLogo, setLogoImage and toggleLogo update a record, recompute it with the current
 * measured size and request layout, and onSizeChanged recomputes with the new size.
 */
package com.ibm.video.android.player.android.internal.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Preconditions;

public class LogoLayout extends RelativeLayout implements ViewGroup.OnHierarchyChangeListener {

    private static final Logger logger = LoggerFactory.getLogger(LogoLayout.class);

    /**
     * Insertion-ordered; the public methods look up a logo id here and expect it to be present.
     */
    private LinkedHashMap<Integer, Logo> logos = new LinkedHashMap<>();

    public LogoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // In the layout editor no listener is set, so no children are tracked there.
            setOnHierarchyChangeListener(this);
        }
    }

    /**
     * width, height and margin hold unscaled values; the scaled fields, left and top are derived
     * from them by updateLayout.
     */
    private static class Logo {
        final ImageView image;
        int height;
        int horizontalAlign;
        int left;
        int scaledHeight;
        int scaledHorizontalMargin;
        int scaledVerticalMargin;
        int top;
        int scaledWidth;
        int verticalAlign;
        int width;
        int margin;

        Logo(ImageView image) {
            this.image = image;
        }
    }

    private void applyChanges() {
        updateLayout(getMeasuredWidth(), getMeasuredHeight());
        requestLayout();
    }

    /**
     * Right is the default, since START and END were already mapped to LEFT or RIGHT in alignLogo.
     * E.g. parent 800, scaled width 100, margin 20 gives 680.
     */
    private int calculateHorizontalLogoOffset(Logo logo, int parentWidth) {
        switch (logo.horizontalAlign) {
            case RelativeLayout.ALIGN_PARENT_LEFT:
                return logo.scaledHorizontalMargin;
            case RelativeLayout.CENTER_HORIZONTAL:
                return (parentWidth - logo.scaledWidth) / 2;
            default:
                return parentWidth - logo.scaledWidth - logo.scaledHorizontalMargin;
        }
    }

    /**
     * Top is the default. E.g. parent 450, scaled height 50, margin 10 gives 390 for bottom
     * alignment.
     */
    private int calculateVerticalLogoOffset(Logo logo, int parentHeight) {
        switch (logo.verticalAlign) {
            case RelativeLayout.ALIGN_PARENT_BOTTOM:
                return parentHeight - logo.scaledHeight - logo.scaledVerticalMargin;
            case RelativeLayout.CENTER_VERTICAL:
                return (parentHeight - logo.scaledHeight) / 2;
            default:
                return logo.scaledVerticalMargin;
        }
    }

    private void updateLayout(int parentWidth, int parentHeight) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float totalScreenArea = screenWidth * screenHeight;
        boolean isPortrait = dm.widthPixels < dm.heightPixels;
        // Width is the screen's longer side and height the shorter one, so margin ratios are
        // measured against the landscape screen. For a 1080x1920 screen and a 1080x608 parent,
        // ratioX is 1080/1920 = 0.5625 and ratioY is 608/1080 ≈ 0.563.
        int width = isPortrait ? dm.heightPixels : dm.widthPixels;
        int height = isPortrait ? dm.widthPixels : dm.heightPixels;
        float ratioX = (float)parentWidth / width;
        float ratioY = (float)parentHeight / height;
        float totalArea = parentWidth * parentHeight;
        float areaRatio = totalArea / totalScreenArea;
        // One factor for both dimensions keeps the logo's proportions. Continuing the example, the
        // area ratio is 0.317, so the scale is 0.563 and a 200 px logo becomes 112 px.
        float scale = (float) Math.sqrt(areaRatio);
        for (Logo logo : logos.values()) {
            logo.scaledWidth = (int)(logo.width * scale);
            logo.scaledHeight = (int)(logo.height * scale);
            logo.scaledHorizontalMargin = (int)(logo.margin * ratioX);
            logo.scaledVerticalMargin = (int)(logo.margin * ratioY);
            logo.left = calculateHorizontalLogoOffset(logo, parentWidth);
            logo.top = calculateVerticalLogoOffset(logo, parentHeight);
        }
    }

    public void alignLogo(int logoId, int horizontalAlign, int verticalAlign, int margin) {
        logger.debug("alignLogo(logoId: {}, horizontalAlign: {}, verticalAlign: {}, margin: {})",
                logoId, horizontalAlign, verticalAlign, margin);
        checkAlignArguments(horizontalAlign, verticalAlign, margin);
        Logo logo = logos.get(logoId);
        // START and END are resolved to LEFT or RIGHT once, using the layout direction at the time
        // of this call.
        logo.horizontalAlign = getDerivedHorizontalAlign(horizontalAlign);
        logo.verticalAlign = verticalAlign;
        logo.margin = margin;
        applyChanges();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only ImageViews added to this layout are accepted; anything else throws
        // IllegalArgumentException.
        Preconditions.checkArgument(parent == this);
        Preconditions.checkArgument(child instanceof ImageView);
        ImageView imageView = (ImageView)child;
        Logo logo = new Logo(imageView);
        logos.put(child.getId(), logo);
        // Without a drawable the size stays 0 until setLogoImage provides a bitmap.
        if (imageView.getDrawable() != null) {
            logo.width = imageView.getDrawable().getIntrinsicWidth();
            logo.height = imageView.getDrawable().getIntrinsicHeight();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == this) {
            logos.remove(child.getId());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout is not called, so RelativeLayout rules are ignored; GONE children are not
        // positioned at all.
        for (Logo logo : logos.values()) {
            if (logo.image.getVisibility() != View.GONE) {
                // The offsets are relative to this view, so they are used as they are.
                int childLeft = logo.left;
                int childTop = logo.top;
                int childRight = childLeft + logo.scaledWidth;
                int childBottom = childTop + logo.scaledHeight;
                logo.image.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        logger.debug("onSizeChanged(width: {}, height: {}, oldWidth: {}, oldHeight: {})", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the offsets for the new size before the layout pass that follows.
        updateLayout(w, h);
    }

    public void setLogoImage(int logoId, Bitmap bitmap) {
        logger.debug("setLogoImage(logoId: {}, bitmap: {})", logoId, bitmap);
        Preconditions.checkNotNull(bitmap);
        Logo logo = logos.get(logoId);
        logo.image.setImageBitmap(bitmap);
        // The bitmap's pixel size becomes the unscaled size used by updateLayout.
        logo.width = bitmap.getWidth();
        logo.height = bitmap.getHeight();
        applyChanges();
    }

    public void setOnLogoClickListener(int logoId, OnClickListener listener) {
        logger.debug("setOnLogoClickListener(logoId: {}, listener: {})", logoId, listener);
        Logo logo = logos.get(logoId);
        logo.image.setOnClickListener(listener);
    }

    public void toggleLogo(int logoId, boolean showLogo) {
        logger.debug("toggleLogo(logoId: {}, visible: {})", logoId, showLogo);
        Logo logo = logos.get(logoId);
        // GONE also excludes the view from placement in onLayout.
        logo.image.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        applyChanges();
    }

    private void checkAlignArguments(int horizontalAlign, int verticalAlign, int margin) {
        // Any other alignment value, or a negative margin, throws IllegalArgumentException.
        Preconditions.checkArgument(horizontalAlign == ALIGN_PARENT_LEFT
                || horizontalAlign == CENTER_HORIZONTAL
                || horizontalAlign == ALIGN_PARENT_RIGHT
                || horizontalAlign == ALIGN_PARENT_START
                || horizontalAlign == RelativeLayout.ALIGN_PARENT_END);
        Preconditions.checkArgument(verticalAlign == ALIGN_PARENT_TOP
                || verticalAlign == CENTER_VERTICAL
                || verticalAlign == ALIGN_PARENT_BOTTOM);
        Preconditions.checkArgument(margin >= 0);
    }

    private int getDerivedHorizontalAlign(int horizontalAlign) {
        // Read on each alignLogo call, so a direction change applies only at the next alignment.
        int layoutDirection = getContext().getResources().getConfiguration().getLayoutDirection();
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        switch (horizontalAlign) {
            case RelativeLayout.ALIGN_PARENT_START:
                return isRtl ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT;
            case RelativeLayout.ALIGN_PARENT_END:
                return isRtl ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT;
            default:
                return horizontalAlign;
        }
    }
}
