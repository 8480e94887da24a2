/*
 * Static helpers called from the portal layouts' data binding. Margins are set from a screen
 * fraction turned into pixels and are applied only when the view's layout params support margins.
 * Images load through Glide with a default thumbnail.
 */
package com.cyvafen.fision.adapter.community;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvafen.fision.R;

/**
 * Binding helpers of the TV+ portal layouts: margins given as a fraction of the screen (top and
 * bottom of its height, left of its width), so the templates keep their proportions on any
 * screen; and template images loaded by URL.
 */
public final class DataBindingUtils {

    private DataBindingUtils() {
    }

    /** Loads the image at url, or the default thumbnail when it is empty or fails. */
    public static void loadImage(ImageView view, String url) {
        // A null or empty url shows the default thumbnail directly, without starting a Glide
        // request.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.tivo_default_thumbnail);
        } else {
            // Glide is bound to the view, so the request follows that view's lifecycle; on a load
            // error the default thumbnail is shown.
            Glide.with(view).load(url).error(R.drawable.tivo_default_thumbnail).into(view);
        }
    }

    public static void setTopMargin(View view, double fractionOfHeight) {
        // Null for parents whose layout params lack margins, in which case every setter here does
        // nothing.
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.topMargin = ofHeight(fractionOfHeight);
            // Reassigning the params makes the view request a new layout with the changed margin.
            view.setLayoutParams(lp);
        }
    }

    public static void setBottomMargin(View view, double fractionOfHeight) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.bottomMargin = ofHeight(fractionOfHeight);
            view.setLayoutParams(lp);
        }
    }

    public static void setTopBottomMargin(View view, double fractionOfHeight) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.topMargin = ofHeight(fractionOfHeight);
            // Both margins come from the same fraction, so the view sits centred in its extra
            // space; 0.05 on a 2000 px tall screen gives 100 px each.
            lp.bottomMargin = ofHeight(fractionOfHeight);
            view.setLayoutParams(lp);
        }
    }

    public static void setLeftMargin(View view, double fractionOfWidth) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            // The width is the system display width, not the parent's; 1080 px × 0.1 rounds to 108
            // px. The start margin gets the same value so start-based layouts honour it.
            lp.leftMargin = (int) Math.round(Resources.getSystem().getDisplayMetrics().widthPixels * fractionOfWidth);
            lp.setMarginStart(lp.leftMargin);
            view.setLayoutParams(lp);
        }
    }

    private static int ofHeight(double fraction) {
        // Math.round before the cast rounds to the nearest pixel: 1920 × 0.0333 = 63.94 gives 64.
        return (int) Math.round(Resources.getSystem().getDisplayMetrics().heightPixels * fraction);
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }
}
