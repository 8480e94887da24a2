/*
 * Fixed ids for the data-binding variables; the app mapper's BR_NAMES array lists the same names
 * in the same order, so each id indexes its own name.
 */
package com.cyvafen.fision;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them (alphabetical,
 * _all first).
 */
public class BR {
    public static final int _all = 0;
    public static final int dataDto = 1;
    public static final int index = 2;
    public static final int isPlaying = 3;
    public static final int isPortrait = 4;
    public static final int menu = 5;
    public static final int menuPage = 6;
    public static final int uiCode = 7;
    public static final int uiStatus = 8;
}
