/*
 * Click callback reporting a row position plus an int type code; the constants below supply those
 * codes.
 */
package com.cyvafen.fision.interfaces;

public interface AccountListItemClickListener {
    int AREA_TYPE_COMPLETE_ROW = 0;
    int AREA_TYPE_RIGHT_TEXT = 1;
    int ROW_TYPE_DARK = 0;
    int ROW_TYPE_LIGHT = 1;
    int VIDEO_ITEM = 2;
    int PDF_ITEM = 3;
    int HTMLTEXT_ITEM = 4;
    void onItemClick(int position, int ItemType);

}
