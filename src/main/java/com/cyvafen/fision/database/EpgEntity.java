package com.cyvafen.fision.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONArray;

/**
 * Room maps each public field to a column of the same name; channelArray needs DataTypeConverter
 * to become TEXT.
 */
@Entity
public class EpgEntity extends JSONArray {

    /**
     * Left as 0 on new objects so the insert's nullif assigns a fresh key.
     */
    @PrimaryKey (autoGenerate = true)
    public int sno;

    public int channelNumber;
    public String channelName;
    public String stationId;
    public long dateTime;
    public JSONArray channelArray;
    public int paginationCount;

    public String stationExtId;

}
