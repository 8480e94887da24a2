/*
 * Callbacks to enter or leave full screen, and to hide or show the action bar.
 */
package com.cyvafen.fision.interfaces;

public interface FullScreenListener {

    void enterFullScreen();

    void exitFullScreen();

    void changeActionBarStatus(boolean statusHide);
}
