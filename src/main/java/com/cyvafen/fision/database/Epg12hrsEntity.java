/*
 * A Room row for one date offset and EPG date. It holds four slot lists of JSONArray values plus
 * lists of station ids and station external ids, each list stored as JSON text in its own column.
 */
package com.cyvafen.fision.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Entity(tableName = "Epg12hrsEntity")
public class Epg12hrsEntity {

    /**
     * A value of 0 is written as NULL on insert, so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public long primarykey;

    public int datedifference;

    /**
     * Initialized to an empty list, so a query that skips this column leaves it empty rather than
     * null.
     */
    @ColumnInfo(name = "slot1")
    public List<JSONArray> jsonArrayListEpgDb = new ArrayList<>();

    @ColumnInfo(name = "slot2")
    public List<JSONArray> jsonArrayListEpgDbcalendarslot2 = new ArrayList<>();

    @ColumnInfo(name = "slot3")
    public List<JSONArray> jsonArrayListEpgDbcalendarslot3 = new ArrayList<>();

    @ColumnInfo(name = "slot4")
    public List<JSONArray> jsonArrayListEpgDbcalendarslot4 = new ArrayList<>();

    @ColumnInfo(name = "stationId")
    public List<String> jsonArrayListEpgStnIds = new ArrayList<>();

    @ColumnInfo(name = "stationExtId")
    public List<String> jsonArrayListEpgStnExtIds = new ArrayList<>();

    /**
     * Has no ColumnInfo, so the column takes the field name epgDate, which the queries filter on.
     */
    public String epgDate;

}
