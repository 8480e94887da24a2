/*
 * One callback giving the clicked index with its time, date and zone strings.
 */
package com.cyvafen.fision.interfaces;

public interface TimeListItemClickListener {
    void onItemClick(int index, String Time, String Date, String DateTimeZone);

}
