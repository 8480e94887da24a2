/*
 * Declares the Room operations on the Epg12hrsChannelEntity table: inserting one row, clearing the
 * table, and fetching the first row for a date offset, with an optional epgDate match.
 */
package com.cyvafen.fision.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ChannelDetailDao {

    /**
     * ABORT makes the insert fail when the primarykey already exists, instead of replacing that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void addChannel(Epg12hrsChannelEntity epg12hrsChannelEntity);

    @Query("DELETE FROM Epg12hrsChannelEntity")
    void delete();

    @Query("select * from Epg12hrsChannelEntity where datedifference=:selectedDate")
    Epg12hrsChannelEntity getChanneldetails(int selectedDate);

    @Query("select * from Epg12hrsChannelEntity where datedifference=:selectedDate and epgDate=:date")
    Epg12hrsChannelEntity getChanneldetailswithDate(int selectedDate, String date);
}
