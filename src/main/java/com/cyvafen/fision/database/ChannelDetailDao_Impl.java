/*
 * Implements ChannelDetailDao against a RoomDatabase. An insertion adapter binds an
 * Epg12hrsChannelEntity into an INSERT, and one shared DELETE statement is reused across calls.
 * Each lookup binds its arguments, reads at most the first matching row and rebuilds the entity.
 * The two string-list columns pass through ChannelDetailTypeconverter in both directions, so text
 * written by fromsChannelJsonToString is read back by fromChannelStringToJsonArray. The insert,
 * the delete and the single-argument lookup each run inside a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction.
 */
package com.cyvafen.fision.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDetailDao_Impl implements ChannelDetailDao {
    private final RoomDatabase __db;

    // Holds the compiled INSERT and its binding logic, built once per DAO instance.
    private final EntityInsertionAdapter __insertionAdapterOfEpg12hrsChannelEntity;

    // Compiled DELETE that is reused between calls; acquire and release must be paired so the next
    // call can take it again.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ChannelDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEpg12hrsChannelEntity = new EntityInsertionAdapter<Epg12hrsChannelEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a primarykey of 0 into NULL, so SQLite assigns a fresh row id. An
                // entity left at the default 0 gets a new key, while one with primarykey 7 is
                // written as row 7 and aborts if row 7 already exists.
                return "INSERT OR ABORT INTO `Epg12hrsChannelEntity`(`primarykey`,`datedifference`,`channelNames`,`channelNos`,`epgDate`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epg12hrsChannelEntity value) {
                // Bind positions follow the column list in createQuery: 1 is the key, 2 the date
                // offset, 3 and 4 the JSON lists, and 5 the epgDate text.
                stmt.bindLong(1, value.primarykey);
                stmt.bindLong(2, value.datedifference);
                String _tmp;
                _tmp = ChannelDetailTypeconverter.fromsChannelJsonToString(value.channelNames);
                // A null from the converter is stored as SQL NULL rather than as a string.
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                String _tmp_1;
                _tmp_1 = ChannelDetailTypeconverter.fromsChannelJsonToString(value.channelNos);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // The entity field date is stored in the epgDate column.
                if (value.date == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.date);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Epg12hrsChannelEntity";
                return _query;
            }
        };
    }

    @Override
    public void addChannel(Epg12hrsChannelEntity epg12hrsChannelEntity) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEpg12hrsChannelEntity.insert(epg12hrsChannelEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Taken before the transaction and given back in the finally block, even when the delete
        // throws.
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
    public Epg12hrsChannelEntity getChanneldetails(int selecteddate) {
        final String _sql = "select * from Epg12hrsChannelEntity where datedifference=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selecteddate);
        // The read runs in a transaction that is marked successful only after the row has been
        // built.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // Column positions are looked up by name, so a missing column throws before any
                // row is read.
                final int _cursorIndexOfPrimarykey = _cursor.getColumnIndexOrThrow("primarykey");
                final int _cursorIndexOfDatedifference = _cursor.getColumnIndexOrThrow("datedifference");
                final int _cursorIndexOfChannelNames = _cursor.getColumnIndexOrThrow("channelNames");
                final int _cursorIndexOfChannelNos = _cursor.getColumnIndexOrThrow("channelNos");
                final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("epgDate");
                final Epg12hrsChannelEntity _result;
                // Only the first matching row is used; further rows with the same datedifference
                // are ignored, and no match returns null.
                if(_cursor.moveToFirst()) {
                    _result = new Epg12hrsChannelEntity();
                    _result.primarykey = _cursor.getLong(_cursorIndexOfPrimarykey);
                    _result.datedifference = _cursor.getInt(_cursorIndexOfDatedifference);
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfChannelNames);
                    // Stored JSON text becomes an ArrayList again; a NULL column or text that
                    // fails to parse leaves channelNames null instead of an empty list.
                    _result.channelNames = ChannelDetailTypeconverter.fromChannelStringToJsonArray(_tmp);
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfChannelNos);
                    _result.channelNos = ChannelDetailTypeconverter.fromChannelStringToJsonArray(_tmp_1);
                    _result.date = _cursor.getString(_cursorIndexOfDate);
                } else {
                    _result = null;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor and the query are released before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Epg12hrsChannelEntity getChanneldetailswithDate(int selecteddate, String date) {
        final String _sql = "select * from Epg12hrsChannelEntity where datedifference=? and epgDate=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selecteddate);
        _argIndex = 2;
        // A null date is bound as NULL, and since epgDate = NULL is never true in SQL, the lookup
        // then returns null.
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // Unlike getChanneldetails, this query is not wrapped in a transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPrimarykey = _cursor.getColumnIndexOrThrow("primarykey");
            final int _cursorIndexOfDatedifference = _cursor.getColumnIndexOrThrow("datedifference");
            final int _cursorIndexOfChannelNames = _cursor.getColumnIndexOrThrow("channelNames");
            final int _cursorIndexOfChannelNos = _cursor.getColumnIndexOrThrow("channelNos");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("epgDate");
            final Epg12hrsChannelEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new Epg12hrsChannelEntity();
                _result.primarykey = _cursor.getLong(_cursorIndexOfPrimarykey);
                _result.datedifference = _cursor.getInt(_cursorIndexOfDatedifference);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfChannelNames);
                _result.channelNames = ChannelDetailTypeconverter.fromChannelStringToJsonArray(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfChannelNos);
                _result.channelNos = ChannelDetailTypeconverter.fromChannelStringToJsonArray(_tmp_1);
                _result.date = _cursor.getString(_cursorIndexOfDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
