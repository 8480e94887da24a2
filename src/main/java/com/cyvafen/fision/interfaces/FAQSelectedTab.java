/*
 * Declares one callback that receives the index of the selected tab.
 */
package com.cyvafen.fision.interfaces;

public interface FAQSelectedTab {
    void seletedTab(int index);
}
