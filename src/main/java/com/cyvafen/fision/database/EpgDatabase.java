/*
 * Declares the Room database holding the four EPG tables at schema version 16 and hands out one
 * process-wide instance. getDatabase builds it on the first call under a class lock, and later
 * calls ignore their context; destroyInstance clears the reference so that the next call builds a
 * new instance.
 */
package com.cyvafen.fision.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

@androidx.room.Database(entities = {EpgEntity.class, EpgExists.class, Epg12hrsEntity.class,
    Epg12hrsChannelEntity.class}, version = 16)
public abstract class EpgDatabase extends RoomDatabase {

    private static EpgDatabase INSTANCE;
    public abstract EpgDao EpgDao();
    public abstract EpgEntityDao EpgEntityDao();
    public abstract Epg12hrsDao epg12hrsDao();
    public abstract ChannelDetailDao channelDetailDao();

    public static EpgDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (EpgDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context,
                        EpgDatabase.class, "EPG_DB.db")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
    public static void destroyInstance() {
        synchronized (EpgDatabase.class) {
            INSTANCE = null;
        }
    }
}
