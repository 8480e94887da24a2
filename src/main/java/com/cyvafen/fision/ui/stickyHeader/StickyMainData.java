package com.cyvafen.fision.ui.stickyHeader;

public interface StickyMainData {
//data that recyclerview item has.
}
