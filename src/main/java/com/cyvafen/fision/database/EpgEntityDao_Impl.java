/*
 * Implements EpgEntityDao with Room for the EpgExists table, which stores pagination counts
 * against a dateTime value. The insert and both deletes each run in their own transaction, and
 * that transaction commits only if the statement does not throw. The two reads query directly and
 * free their cursor and statement in finally blocks. Each delete statement is a shared, reused
 * SharedSQLiteStatement, so a delete must acquire it and release it after its transaction ends.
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

public final class EpgEntityDao_Impl implements EpgEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEpgExists;

  private final SharedSQLiteStatement __preparedStmtOfDeletePastEpgpaginationCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public EpgEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgExists = new EntityInsertionAdapter<EpgExists>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an sno of 0 into NULL, so a new EpgExists that keeps the default 0 gets its
        // key from SQLite. OR ABORT makes a key clash throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `EpgExists`(`sno`,`paginationCount`,`dateTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgExists value) {
        stmt.bindLong(1, value.sno);
        stmt.bindLong(2, value.paginationCount);
        stmt.bindLong(3, value.dateTime);
      }
    };
    this.__preparedStmtOfDeletePastEpgpaginationCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from EpgExists where dateTime<=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from EpgExists";
        return _query;
      }
    };
  }

  @Override
  public void addEpgPaginationCount(final EpgExists epgExist) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgExists.insert(epgExist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePastEpgpaginationCount(final long toDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePastEpgpaginationCount.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, toDate);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction inside finally, so the shared statement is handed
      // back even when the delete throws.
      __preparedStmtOfDeletePastEpgpaginationCount.release(_stmt);
    }
  }

  @Override
  public void deleteAllRecords() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  @Override
  public boolean isEpgExists(final int currentPageNumber, final long currentDate) {
    final String _sql = "select * from EpgExists where paginationCount=? and dateTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentPageNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      if(_cursor.moveToFirst()) {
        int _result;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
        return _result != 0;
      }
      else {
        return false;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllRecordsFromDatePaginationCount(final long date) {
    // Returns the paginationCount of every row with exactly this dateTime, in no fixed order
    // because the query has no ORDER BY. A null column becomes a null element, and no match gives
    // an empty list.
    final String _sql = "select paginationCount from EpgExists where  dateTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
