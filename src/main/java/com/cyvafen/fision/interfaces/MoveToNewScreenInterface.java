/*
 * Single callback asking to open a screen of a given type, with title, dates, time and length
 * strings.
 */
package com.cyvafen.fision.interfaces;

public interface MoveToNewScreenInterface {
    void moveToNewScreen(String screenType, String title, String dates, String time, String len);
}
