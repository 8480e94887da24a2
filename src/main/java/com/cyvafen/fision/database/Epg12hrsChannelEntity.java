/*
 * A Room row holding, for one date offset and EPG date, a list of channel names and a list of
 * channel numbers, each stored as JSON text.
 */
package com.cyvafen.fision.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

@Entity(tableName = "Epg12hrsChannelEntity")
public class Epg12hrsChannelEntity {

    /**
     * A value of 0 is inserted as NULL, so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public long primarykey;

    public int datedifference;

    @ColumnInfo(name = "channelNames")
    public ArrayList<String> channelNames = new ArrayList<>();

    @ColumnInfo(name = "channelNos")
    public ArrayList<String> channelNos = new ArrayList<>();

    /**
     * Stored under the column name epgDate, not date.
     */
    @ColumnInfo(name = "epgDate")
    public String date;
}
