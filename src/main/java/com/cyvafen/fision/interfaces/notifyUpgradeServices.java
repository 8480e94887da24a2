/*
 * Declares one no-argument callback, getUpgradeservices, which returns nothing.
 */
package com.cyvafen.fision.interfaces;

public interface notifyUpgradeServices {
    void getUpgradeservices();
}
