/*
 * Lets callers set the toolbar title and read the current one back.
 */
package com.cyvafen.fision.interfaces;

public interface ToolbarTitleChangeListner {
    void onTitleChange(String title);

    String getToolBarTitle();
}
