/*
 * Declares one callback that hands an implementer a new tab title string.
 */
package com.cyvafen.fision.fragment_new.listeners;

public interface Tab_TitleListener {
    void onTab_title_change(String title);
}
