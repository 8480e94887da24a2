/*
 * Fills in a screen's form controls by resource id, the way a user would. Typing, reading and
 * tapping all go through Ui. Ticking is idempotent, and dialogs are answered by their positive
 * button whichever AlertDialog class built them.
 */
package com.cyvafen.fision.testsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

/** Filling in a screen as a user does: type into a field, tick a box, press a button, answer a dialog. */
public final class Form {
    private Form() {
    }

    public static void type(Activity activity, int id, String text) {
        Ui.type(activity.findViewById(id), text);
    }

    public static String text(Activity activity, int id) {
        return Ui.read(activity.findViewById(id));
    }

    public static void tick(Activity activity, int id) {
        CheckBox box = activity.findViewById(id);
        // Taps only when the box is unchecked, so calling tick twice leaves it checked rather than
        // toggling it back off.
        if (!box.isChecked()) Ui.tap(box);
    }

    public static void press(Activity activity, int id) {
        Ui.tap(activity.findViewById(id));
    }

    /** Presses the positive button of a dialog (either AlertDialog kind). */
    public static void ok(Dialog dialog) {
        // The framework AlertDialog and the AppCompat one share no type, so each is cast
        // separately; any other Dialog fails the second cast.
        if (dialog instanceof AlertDialog) {
            Ui.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            Ui.tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }
}
