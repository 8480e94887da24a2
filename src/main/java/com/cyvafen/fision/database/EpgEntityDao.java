/*
 * Room DAO for the EpgExists table, which holds pagination values keyed by dateTime. Inserts abort
 * on a constraint conflict, isEpgExists returns true when any row matches both values, and the
 * date query lists every matching paginationCount.
 */
package com.cyvafen.fision.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EpgEntityDao {

    /**
     * Add Epg Pagination Count.
     *
     * @param epgExists EpgExists
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void addEpgPaginationCount(EpgExists epgExists);

    @Query("delete from EpgExists")
    void deleteAllRecords();

    /**
     * Uses <=, so rows at exactly date_Time are removed as well.
     */
    @Query("delete from EpgExists where dateTime<=:date_Time")
    void deletePastEpgpaginationCount(long date_Time);

    @Query("select paginationCount from EpgExists where dateTime=:dateTime")
    List<Integer> getAllRecordsFromDatePaginationCount(long dateTime);

    @Query("select EXISTS(select * from EpgExists where paginationCount=:paginationCount"
            + " and dateTime=:dateTime)")
    boolean isEpgExists(int paginationCount, long dateTime);
}
