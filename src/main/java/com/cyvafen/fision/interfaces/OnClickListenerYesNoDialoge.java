/*
 * One callback whose boolean tells whether the yes/OK choice was clicked.
 */
package com.cyvafen.fision.interfaces;

public interface OnClickListenerYesNoDialoge {
    void onClickDialoge(boolean clickResultOk);
}
