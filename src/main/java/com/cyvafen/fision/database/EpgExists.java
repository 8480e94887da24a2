/*
 * Room entity row holding an auto-numbered key, pagination count and long date.
 */
package com.cyvafen.fision.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class EpgExists {
    @PrimaryKey(autoGenerate = true)
    public int sno;

    public int paginationCount;

    public long dateTime;
}
