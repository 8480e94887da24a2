/*
 * One callback passing an untyped Object model and a String naming the caller.
 */
package com.cyvafen.fision.interfaces;

public interface upgradeTabListItemClick {
    void listItemclick(Object objModel,String strcalling);
}
