/*
 * A static factory that only delegates to Toast.makeText and returns the toast without showing it.
 */
package com.cyvafen.fision.custom_views;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts; the caller shows the returned toast.
 */
public class CustomToast {

    /**
     * The constructor is private, so the class is used only through its static method.
     */
    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
