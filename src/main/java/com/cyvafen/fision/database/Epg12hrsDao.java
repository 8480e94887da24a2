/*
 * Declares the Room operations on the Epg12hrsEntity table: an insert with replacement, counts and
 * lookups keyed by the datedifference offset, full or per-offset deletes, and a raw cursor over
 * slot1. insertEpg12hrsEntity combines a count, a delete and an insert, so inserting through it
 * first removes every row with that offset.
 */
package com.cyvafen.fision.database;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface Epg12hrsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addEpg12hrsEntity(Epg12hrsEntity epgEntity);

    @Query("DELETE FROM Epg12hrsEntity")
    void delete();

    @Query("select count(*) from Epg12hrsEntity where datedifference=:selectedDate")
    int getEpg12HrsEntityCount(int selectedDate);

    @Query("select count(*) from Epg12hrsEntity where datedifference=:selectedDate and epgDate = :dateOfEPG")
    int getEpg12HrsEntityCount(int selectedDate, String dateOfEPG);

    @Query("select * from Epg12hrsEntity where datedifference=:selectedDate")
    Epg12hrsEntity getEpgEntity12hrsTotalRecords(int selectedDate);

    @Query("DELETE FROM Epg12hrsEntity where datedifference = :selectedDate")
    void deleteByDate(int selectedDate);

    /**
     * Returns an open Cursor over three columns, which the caller must close.
     */
    @Query("select slot1,primarykey,datedifference from Epg12hrsEntity where datedifference=:selectedDate")
    Cursor getListEPG(int selectedDate);

    /**
     * Selects only five columns, so the slot lists of the returned entity are not loaded from the
     * table.
     */
    @Query("select epgDate,primarykey,datedifference,stationId,stationExtId from Epg12hrsEntity where datedifference=:selectedDate")
    Epg12hrsEntity getStationIdDetails(int selectedDate);

    /**
     * The count, delete and insert are separate calls; the implementation runs this method in one
     * transaction so that they commit together.
     */
    default void insertEpg12hrsEntity(Epg12hrsEntity epg12hrsEntity, int selectedDate) {
        if (getEpg12HrsEntityCount(selectedDate) > 0) {
            deleteByDate(selectedDate);
        }
        addEpg12hrsEntity(epg12hrsEntity);
    }
}
