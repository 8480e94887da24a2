/*
 * Positive and negative dialog button callbacks, each given an int naming the source.
 */
package com.cyvafen.fision.interfaces;

public interface DialogButtonListener {
    void onPositiveButtonClick(int from);

    void onNegativeButtonClick(int from);
}
