/*
 * Declares the Room operations on the EpgEntity table, whose rows hold a json_program array per
 * calendar slot time. It covers an insert with replacement, counts, time-filtered reads, an
 * in-place program update, and deletion of all rows or of past rows.
 */
package com.cyvafen.fision.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.json.JSONArray;

@Dao
public interface EpgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addEpgEntity(EpgEntity epg);

    @Query("select count(*) from EpgEntity")
    int getEpgEntityCount();

    /**
     * Filters on primarykey using the selectedDate value and returns json_program from at most the
     * four earliest slots at or after startTime.
     */
    @Query("select json_program from EpgEntity where primarykey=:selectedDate and calendarslotTime >=:startTime ORDER BY calendarslotTime ASC LIMIT 4")
    List<JSONArray> getEpgEntity(int selectedDate, long startTime);

    /**
     * Rows are grouped by primarykey, and within each key they are sorted by slot time.
     */
    @Query("select * from EpgEntity where  calendarslotTime >=:startTime ORDER BY primarykey,calendarslotTime ASC")
    List<EpgEntity> getEpgEntityTotalRecords(long startTime);

    @Query("select count(primarykey) from EpgEntity where calendarslotTime >=:startTime ORDER BY calendarslotTime ASC")
    int getEpgEntityRecordPaginationCount(long startTime);

    /**
     * Returns the number of updated rows, so 0 means no row had that primarykey.
     */
    @Query("update EpgEntity set json_program=:jsonArray where primarykey=:primaryKey")
    int updateEpgRecord(int primaryKey, JSONArray jsonArray);

    @Query("DELETE FROM EpgEntity")
    void deleteAllRecordsFromEpg();

    /**
     * Removes slots strictly before startTime; a slot starting exactly at startTime stays.
     */
    @Query("DELETE FROM EpgEntity where calendarslotTime < :startTime")
    void deletePastEpg(long startTime);

}
