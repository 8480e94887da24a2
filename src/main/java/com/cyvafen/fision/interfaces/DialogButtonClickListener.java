/*
 * Dialog button callbacks passing an int source code and the DialogInterface, so the handler can
 * close the dialog.
 */
package com.cyvafen.fision.interfaces;

import android.content.DialogInterface;

public interface DialogButtonClickListener {
    void onNegativeButtonClick(int from, DialogInterface mDialogInterface);
    void onPositiveButtonClick(int from, DialogInterface mDialogInterface);
}
