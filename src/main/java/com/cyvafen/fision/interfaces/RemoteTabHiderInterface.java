/*
 * Two callbacks that ask the implementer to hide or show a tab.
 */
package com.cyvafen.fision.interfaces;

public interface RemoteTabHiderInterface {
    void hideTab();
    void displayTab();

}
