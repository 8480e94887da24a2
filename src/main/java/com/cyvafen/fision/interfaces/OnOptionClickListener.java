/*
 * One callback giving a row position and an int for the clicked option.
 */
package com.cyvafen.fision.interfaces;

public interface OnOptionClickListener {

    void onOptionClick(int position, int clicked);

}
