/*
 * Extends the item-data marker with a header type and header layout id.
 */
package com.cyvafen.fision.ui.stickyHeader;

public interface HeaderData extends StickyMainData {

    int getHeaderType();

    int getHeaderLayout();
}
