/*
 * Declares one callback that hands an implementer a fragment title to display.
 */
package com.cyvafen.fision.interfaces;

public interface HeaderTitleDisplay {
    void fragmentTitle(String name);
}
