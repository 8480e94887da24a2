/*
 * Implements EpgDao over a RoomDatabase for the EpgEntity table, with the channelArray JSON kept
 * as TEXT through DataTypeConverter in both directions. Writes go through a cached insertion
 * adapter or one of three shared statements, each acquired, bound and executed inside a database
 * transaction and released in a finally block. Reads acquire a RoomSQLiteQuery, bind parameters by
 * position and walk the cursor; the cursor is closed and the query released even when mapping
 * throws. The constructor builds the adapter and statements once against the shared database, and
 * every method reuses them.
 */
package com.cyvafen.fision.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgDao_Impl implements EpgDao {
    // Database that every statement is compiled against and every transaction runs on;
    // EpgDatabase_Impl supplies it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEpgEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateEpgRecord;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecordsFromEpg;

    private final SharedSQLiteStatement __preparedStmtOfDeletePastEpg;

    public EpgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter binds an EpgEntity to the eight placeholders in column order, so positions 1
        // to 8 in bind must stay aligned with the column list in createQuery.
        this.__insertionAdapterOfEpgEntity = new EntityInsertionAdapter<EpgEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an sno of 0 into NULL, so a new entity with the default int 0
                // gets an autoincremented key; any nonzero sno is inserted as given and replaces
                // the existing row if that key already exists.
                return "INSERT OR REPLACE INTO `EpgEntity`(`sno`,`channelNumber`,`channelName`,`stationId`,`dateTime`,`channelArray`,`paginationCount`,`stationExtId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, EpgEntity value) {
                stmt.bindLong(1, (long) value.sno);
                stmt.bindLong(2, (long) value.channelNumber);
                // bindString does not accept null, so each nullable TEXT column binds NULL
                // explicitly instead.
                if (value.channelName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelName);
                }
                if (value.stationId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.stationId);
                }
                stmt.bindLong(5, value.dateTime);
                // channelArray is converted to its string form before binding, and a null result
                // is stored as NULL rather than as text.
                String _tmp = DataTypeConverter.fromJsonArrayToString(value.channelArray);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                stmt.bindLong(7, (long) value.paginationCount);
                if (value.stationExtId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.stationExtId);
                }
            }
        };
        // Shared statements are compiled on first acquire and handed out again after release, so
        // later calls reuse the same compiled statement.
        this.__preparedStmtOfUpdateEpgRecord = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "Update EpgEntity Set channelArray=? where sno=?";
            }
        };
        this.__preparedStmtOfDeleteAllRecordsFromEpg = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "Delete from EpgEntity";
            }
        };
        this.__preparedStmtOfDeletePastEpg = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "Delete from EpgEntity where dateTime<?";
            }
        };
    }

    @Override
    public void addEpgEntity(EpgEntity epgEntity) {
        // The insert runs in its own transaction so a constraint failure rolls back cleanly and
        // the exception reaches the caller.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEpgEntity.insert(epgEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateEpgRecord(int sno, JSONArray channelArray) {
        // The statement is acquired before the transaction starts and released in finally after it
        // ends, so an exception while binding or executing still returns it.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateEpgRecord.acquire();
        this.__db.beginTransaction();
        try {
            String _tmp = DataTypeConverter.fromJsonArrayToString(channelArray);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, _tmp);
            }
            _stmt.bindLong(2, (long) sno);
            // Returns the number of rows changed; because sno is the primary key, this is 1 when
            // the row exists and 0 otherwise, so updating sno 7 when no such row exists returns 0.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateEpgRecord.release(_stmt);
        }
    }

    @Override
    public void deleteAllRecordsFromEpg() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllRecordsFromEpg.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row; the table uses AUTOINCREMENT, so SQLite keeps its sequence and
            // later inserts continue numbering after the old maximum sno.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllRecordsFromEpg.release(_stmt);
        }
    }

    @Override
    public void deletePastEpg(long date_Time) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePastEpg.acquire();
        this.__db.beginTransaction();
        try {
            // Rows whose dateTime is strictly below this bound are removed, and a row at exactly
            // the bound stays.
            _stmt.bindLong(1, date_Time);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePastEpg.release(_stmt);
        }
    }

    @Override
    public List<JSONArray> getEpgEntity(int paginationCount, long dateTime) {
        // Both filters must match exactly, and the result holds only the channelArray column, one
        // entry per row, in the order SQLite returns them with no ORDER BY.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select channelArray from EpgEntity where paginationCount=? and dateTime=?", 2);
        _statement.bindLong(1, (long) paginationCount);
        _statement.bindLong(2, dateTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is sized from getCount, and a query with no matches returns an empty list,
            // never null.
            List<JSONArray> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is channelArray, the only column selected.
                _result.add(DataTypeConverter.fromStringToJsonArray(_cursor.getString(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EpgEntity> getEpgEntityTotalRecords(long dateTime) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from EpgEntity where dateTime=?", 1);
        _statement.bindLong(1, dateTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column indices are looked up by name once before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent from the result.
            int _cursorIndexOfSno = _cursor.getColumnIndexOrThrow("sno");
            int _cursorIndexOfChannelNumber = _cursor.getColumnIndexOrThrow("channelNumber");
            int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
            int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
            int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
            int _cursorIndexOfChannelArray = _cursor.getColumnIndexOrThrow("channelArray");
            int _cursorIndexOfPaginationCount = _cursor.getColumnIndexOrThrow("paginationCount");
            int _cursorIndexOfStationExtId = _cursor.getColumnIndexOrThrow("stationExtId");
            List<EpgEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each row is mapped field by field into a new entity, and nullable TEXT columns
                // come back as null.
                EpgEntity _item = new EpgEntity();
                _item.sno = _cursor.getInt(_cursorIndexOfSno);
                _item.channelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
                _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
                _item.stationId = _cursor.getString(_cursorIndexOfStationId);
                _item.dateTime = _cursor.getLong(_cursorIndexOfDateTime);
                _item.channelArray = DataTypeConverter.fromStringToJsonArray(_cursor.getString(_cursorIndexOfChannelArray));
                _item.paginationCount = _cursor.getInt(_cursorIndexOfPaginationCount);
                _item.stationExtId = _cursor.getString(_cursorIndexOfStationExtId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Despite its name this returns the number of rows stored at or after dateTime, not a
    // pagination value; 0 when none match.
    @Override
    public int getEpgEntityRecordPaginationCount(long dateTime) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from EpgEntity where dateTime>=?", 1);
        _statement.bindLong(1, dateTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // count(*) always yields exactly one row, so the 0 fallback applies only if the cursor
            // somehow has no row.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getEpgEntityCount() {
        // Counts all rows regardless of date or pagination value.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from EpgEntity", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
