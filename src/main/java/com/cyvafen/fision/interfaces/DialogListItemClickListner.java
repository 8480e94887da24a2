/*
 * Declares one callback receiving the index of the list entry picked in a dialog.
 */
package com.cyvafen.fision.interfaces;

public interface DialogListItemClickListner {
    void onDialogListItemClick(int index);

}
