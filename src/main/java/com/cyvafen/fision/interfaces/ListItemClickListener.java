/*
 * Declares one callback receiving the index of a clicked list item.
 */
package com.cyvafen.fision.interfaces;

public interface ListItemClickListener {
    void onItemClick(int index);


}
