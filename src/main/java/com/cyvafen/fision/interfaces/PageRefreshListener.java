/*
 * One callback, clickBack, that carries a boxed Boolean, which may be null.
 */
package com.cyvafen.fision.interfaces;

public interface PageRefreshListener {
    void clickBack(Boolean check);
}
