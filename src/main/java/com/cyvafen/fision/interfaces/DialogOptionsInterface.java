/*
 * Callbacks for three option choices plus one for display of the AlertDialog; each receives that
 * dialog.
 */
package com.cyvafen.fision.interfaces;

import androidx.appcompat.app.AlertDialog;

public interface DialogOptionsInterface {
    void option1Selected(AlertDialog dialog);
    void option2Selected(AlertDialog dialog);
    void option3Selected(AlertDialog dialog);
    void alertDisplayed(AlertDialog dialog);


}
