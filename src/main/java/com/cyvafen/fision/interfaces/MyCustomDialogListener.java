/*
 * Positive and negative dialog callbacks, each with an int source code and a String of data.
 */
package com.cyvafen.fision.interfaces;

public interface MyCustomDialogListener {
    void onMyCustomPositiveButtonClick(int from, String dataSent);
    void onMyCustomNegativeButtonClick(int from, String dataSent);
}
