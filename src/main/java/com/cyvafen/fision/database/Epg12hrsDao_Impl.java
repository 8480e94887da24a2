/*
 * Implements Epg12hrsDao on a RoomDatabase. An insertion adapter binds an Epg12hrsEntity into an
 * INSERT OR REPLACE, and two shared DELETE statements are reused across calls. Each query binds
 * the datedifference offset, reads at most the first row and rebuilds the entity. List columns go
 * through Epg12hrsTypeConvert as JSON text in both directions. The interface's delete-then-insert
 * default method is wrapped here in an outer transaction, so the nested transactions of
 * deleteByDate and addEpg12hrsEntity commit or roll back together.
 */
package com.cyvafen.fision.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Epg12hrsDao_Impl implements Epg12hrsDao {
    // The database that every statement and transaction here runs against.
    private final RoomDatabase __db;

    // Compiled INSERT plus its binding logic, built once per instance.
    private final EntityInsertionAdapter __insertionAdapterOfEpg12hrsEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    // Compiled delete-by-offset statement; its single placeholder is bound on each call after
    // acquire.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;
    public Epg12hrsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEpg12hrsEntity = new EntityInsertionAdapter<Epg12hrsEntity>(__db) {
            @Override
            public String createQuery() {
                // REPLACE deletes and rewrites a row whose primarykey already exists, and nullif
                // maps a primarykey of 0 to NULL so SQLite picks a new key. Inserting an entity
                // with key 0 twice therefore yields two rows, while inserting key 3 twice leaves
                // one.
                return "INSERT OR REPLACE INTO `Epg12hrsEntity`(`primarykey`,`datedifference`,`slot1`,`slot2`,`slot3`,`slot4`,`stationId`,`stationExtId`,`epgDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epg12hrsEntity value) {
                // Bind positions follow the column list above: 1 is the key, 2 the offset, 3 to 6
                // the four slot lists, 7 and 8 the station lists, and 9 epgDate.
                stmt.bindLong(1, value.primarykey);
                stmt.bindLong(2, value.datedifference);
                String _tmp;
                // slot1 is filled from jsonArrayListEpgDb, the only slot field whose name does not
                // carry its slot number.
                _tmp = Epg12hrsTypeConvert.fromslotJsonArrayToString(value.jsonArrayListEpgDb);
                // A null from the converter is written as SQL NULL, while the converter's
                // empty-string fallback is written as text.
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                String _tmp_1;
                _tmp_1 = Epg12hrsTypeConvert.fromslotJsonArrayToString(value.jsonArrayListEpgDbcalendarslot2);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                String _tmp_2;
                _tmp_2 = Epg12hrsTypeConvert.fromslotJsonArrayToString(value.jsonArrayListEpgDbcalendarslot3);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                String _tmp_3;
                _tmp_3 = Epg12hrsTypeConvert.fromslotJsonArrayToString(value.jsonArrayListEpgDbcalendarslot4);
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                String _tmp_4;
                // The station lists use the List<String> converter rather than the JSONArray one.
                _tmp_4 = Epg12hrsTypeConvert.fromsStationJsonToString(value.jsonArrayListEpgStnIds);
                if (_tmp_4 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_4);
                }
                String _tmp_5;
                _tmp_5 = Epg12hrsTypeConvert.fromsStationJsonToString(value.jsonArrayListEpgStnExtIds);
                if (_tmp_5 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_5);
                }
                if (value.epgDate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.epgDate);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Epg12hrsEntity";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Epg12hrsEntity where datedifference = ?";
                return _query;
            }
        };
    }

    @Override
    public void addEpg12hrsEntity(Epg12hrsEntity epgEntity) {
        // An exception from the insert skips setTransactionSuccessful, so endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEpg12hrsEntity.insert(epgEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertEpg12hrsEntity(Epg12hrsEntity epg12hrsEntity, int selectedDate) {
        // Outer transaction around the count, deleteByDate and addEpg12hrsEntity calls. Their own
        // begin and end calls nest inside it, so a failing insert also undoes the delete.
        __db.beginTransaction();
        try {
            // Calls the interface's default body explicitly, because this override replaces it.
            Epg12hrsDao.super.insertEpg12hrsEntity(epg12hrsEntity, selectedDate);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Acquired outside the try and released in finally, so the shared statement is returned
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteByDate(int selectedDate) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
        __db.beginTransaction();
        try {
            // The placeholder is bound inside the transaction; for example, selectedDate 2 removes
            // every row whose datedifference is 2.
            _stmt.bindLong(1, selectedDate);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByDate.release(_stmt);
        }
    }

    @Override
    public Epg12hrsEntity getEpgEntity12hrsTotalRecords(int selecteddate) {
        final String _sql = "select * from Epg12hrsEntity where datedifference=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selecteddate);
        // The read runs in a transaction that is marked successful only once the entity is built.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // Columns are looked up by name, so a missing column throws before any row is
                // read.
                final int _cursorIndexOfPrimarykey = _cursor.getColumnIndexOrThrow("primarykey");
                final int _cursorIndexOfDatedifference = _cursor.getColumnIndexOrThrow("datedifference");
                final int _cursorIndexOfJsonArrayListEpgDb = _cursor.getColumnIndexOrThrow("slot1");
                final int _cursorIndexOfJsonArrayListEpgDbcalendarslot2 = _cursor.getColumnIndexOrThrow("slot2");
                final int _cursorIndexOfJsonArrayListEpgDbcalendarslot3 = _cursor.getColumnIndexOrThrow("slot3");
                final int _cursorIndexOfJsonArrayListEpgDbcalendarslot4 = _cursor.getColumnIndexOrThrow("slot4");
                final int _cursorIndexOfjsonArrayListEpgStnIds = _cursor.getColumnIndexOrThrow("stationId");
                final int _cursorIndexOfjsonArrayListEpgStnExtIds = _cursor.getColumnIndexOrThrow("stationExtId");
                final int _cursorIndexOfEpgDate = _cursor.getColumnIndexOrThrow("epgDate");
                final Epg12hrsEntity _result;
                // Only the first row matching the offset is returned, and no match gives null.
                if(_cursor.moveToFirst()) {
                    _result = new Epg12hrsEntity();
                    _result.primarykey = _cursor.getLong(_cursorIndexOfPrimarykey);
                    _result.datedifference = _cursor.getInt(_cursorIndexOfDatedifference);
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfJsonArrayListEpgDb);
                    // A NULL column, or text that Gson cannot turn into a list of JSONArray,
                    // leaves the field null rather than the empty default list.
                    _result.jsonArrayListEpgDb = Epg12hrsTypeConvert.fromslotStringToJsonArray(_tmp);
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfJsonArrayListEpgDbcalendarslot2);
                    _result.jsonArrayListEpgDbcalendarslot2 = Epg12hrsTypeConvert.fromslotStringToJsonArray(_tmp_1);
                    final String _tmp_2;
                    _tmp_2 = _cursor.getString(_cursorIndexOfJsonArrayListEpgDbcalendarslot3);
                    _result.jsonArrayListEpgDbcalendarslot3 = Epg12hrsTypeConvert.fromslotStringToJsonArray(_tmp_2);
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfJsonArrayListEpgDbcalendarslot4);
                    _result.jsonArrayListEpgDbcalendarslot4 = Epg12hrsTypeConvert.fromslotStringToJsonArray(_tmp_3);
                    final String _tmp_4;
                    _tmp_4 = _cursor.getString(_cursorIndexOfjsonArrayListEpgStnIds);
                    _result.jsonArrayListEpgStnIds = Epg12hrsTypeConvert.fromStationStringToJsonArray(_tmp_4);
                    final String _tmp_5;
                    _tmp_5 = _cursor.getString(_cursorIndexOfjsonArrayListEpgStnExtIds);
                    _result.jsonArrayListEpgStnExtIds = Epg12hrsTypeConvert.fromStationStringToJsonArray(_tmp_5);
                    _result.epgDate = _cursor.getString(_cursorIndexOfEpgDate);
                } else {
                    _result = null;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor and the statement are released before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int getEpg12HrsEntityCount(int selecteddate) {
        final String _sql = "select count(*) from Epg12hrsEntity where datedifference=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selecteddate);
        // The count runs without a transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // A count(*) without grouping returns one row, so the 0 fallback covers only an empty
            // cursor.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor getListEPG(int selectedDate) {
        final String _sql = "select slot1,primarykey,datedifference from Epg12hrsEntity where datedifference=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selectedDate);
        final Cursor _cursor = __db.query(_statement);
        // The cursor is returned open and positioned before its first row; the caller must close
        // it.
        return _cursor;
    }

    @Override
    public Epg12hrsEntity getStationIdDetails(int selectedDate) {
        final String _sql = "select epgDate,primarykey,datedifference,stationId,stationExtId from Epg12hrsEntity where datedifference=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selectedDate);
        // Runs without a transaction and reads only the columns named in the select.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfEpgDate = _cursor.getColumnIndexOrThrow("epgDate");
            final int _cursorIndexOfPrimarykey = _cursor.getColumnIndexOrThrow("primarykey");
            final int _cursorIndexOfDatedifference = _cursor.getColumnIndexOrThrow("datedifference");
            final int _cursorIndexOfJsonArrayListEpgStnIds = _cursor.getColumnIndexOrThrow("stationId");
            final int _cursorIndexOfJsonArrayListEpgStnExtIds = _cursor.getColumnIndexOrThrow("stationExtId");
            final Epg12hrsEntity _result;
            // Only the five selected columns are read, so the four slot lists keep the empty
            // ArrayList set by the entity's field initializers.
            if(_cursor.moveToFirst()) {
                _result = new Epg12hrsEntity();
                _result.epgDate = _cursor.getString(_cursorIndexOfEpgDate);
                _result.primarykey = _cursor.getLong(_cursorIndexOfPrimarykey);
                _result.datedifference = _cursor.getInt(_cursorIndexOfDatedifference);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfJsonArrayListEpgStnIds);
                _result.jsonArrayListEpgStnIds = Epg12hrsTypeConvert.fromStationStringToJsonArray(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfJsonArrayListEpgStnExtIds);
                _result.jsonArrayListEpgStnExtIds = Epg12hrsTypeConvert.fromStationStringToJsonArray(_tmp_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getEpg12HrsEntityCount(int selectedDate, String dateOfEPG) {
        final String _sql = "select count(*) from Epg12hrsEntity where datedifference=? and epgDate = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selectedDate);
        _argIndex = 2;
        // A null dateOfEPG is bound as NULL, and since epgDate = NULL matches no row, the count is
        // then 0.
        if (dateOfEPG == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dateOfEPG);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
