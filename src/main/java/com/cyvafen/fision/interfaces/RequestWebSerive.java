/*
 * Declares one no-argument callback, onClickTab, for a tab click.
 */
package com.cyvafen.fision.interfaces;

public interface RequestWebSerive {
    void onClickTab();
}
