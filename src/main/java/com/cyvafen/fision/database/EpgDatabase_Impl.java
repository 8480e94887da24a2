/*
 * Supplies the concrete EpgDatabase: it creates, drops and validates the four tables, builds the
 * SQLite open helper around a RoomOpenHelper delegate at version 16, and lazily creates one
 * instance of each DAO. On open, RoomOpenHelper compares the stored identity hash with the
 * expected one and calls createAllTables, validateMigration or dropAllTables through the delegate.
 * onOpen records the open database and starts the invalidation tracker, which watches the same
 * four tables. clearAllTables empties all four tables in one transaction and then compacts the
 * file.
 */
package com.cyvafen.fision.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class EpgDatabase_Impl extends EpgDatabase {
    /**
     * Volatile so that the unlocked check in each getter sees a DAO only after it is fully
     * constructed; the other three DAO fields follow the same rule.
     */
    private volatile EpgDao _epgDao;

    private volatile EpgEntityDao _epgEntityDao;

    private volatile Epg12hrsDao _epg12hrsDao;

    private volatile ChannelDetailDao _channelDetailDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 16 must match the @Database annotation, and the hash strings let RoomOpenHelper
        // tell whether the stored schema matches this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types, NOT NULL flags and keys here must match the TableInfo that
                // validateMigration expects, or opening after a migration throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EpgEntity` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelNumber` INTEGER NOT NULL, `channelName` TEXT, `stationId` TEXT, `dateTime` INTEGER NOT NULL, `channelArray` TEXT, `paginationCount` INTEGER NOT NULL, `stationExtId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EpgExists` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `paginationCount` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Epg12hrsEntity` (`primarykey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datedifference` INTEGER NOT NULL, `slot1` TEXT, `slot2` TEXT, `slot3` TEXT, `slot4` TEXT, `stationId` TEXT, `stationExtId` TEXT, `epgDate` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Epg12hrsChannelEntity` (`primarykey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datedifference` INTEGER NOT NULL, `channelNames` TEXT, `channelNos` TEXT, `epgDate` TEXT)");
                // room_master_table holds a single row, id 42, whose identity_hash is read on each
                // open and compared with the expected hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bf1fd3dce11650608986e8ccd6ab24d0\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the four entity tables are dropped; room_master_table stays and is
                // overwritten by INSERT OR REPLACE when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `EpgEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `EpgExists`");
                _db.execSQL("DROP TABLE IF EXISTS `Epg12hrsEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `Epg12hrsChannelEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks registered on the builder and is null-checked
                // because none may have been added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker initialized before user
                // callbacks run, so that a callback which queries or observes tables finds them
                // ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEpgEntity = new HashMap<String, TableInfo.Column>(8);
                // The boolean is the NOT NULL flag and the last argument is the primary-key
                // position: 1 marks sno as the first key column, and 0 marks a column outside the
                // key.
                _columnsEpgEntity.put("sno", new TableInfo.Column("sno", "INTEGER", true, 1));
                _columnsEpgEntity.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", true, 0));
                _columnsEpgEntity.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
                _columnsEpgEntity.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0));
                _columnsEpgEntity.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0));
                _columnsEpgEntity.put("channelArray", new TableInfo.Column("channelArray", "TEXT", false, 0));
                _columnsEpgEntity.put("paginationCount", new TableInfo.Column("paginationCount", "INTEGER", true, 0));
                _columnsEpgEntity.put("stationExtId", new TableInfo.Column("stationExtId", "TEXT", false, 0));
                // No foreign keys or indices are expected, so a migration that adds an index makes
                // the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpgEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpgEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpgEntity = new TableInfo("EpgEntity", _columnsEpgEntity, _foreignKeysEpgEntity, _indicesEpgEntity);
                // TableInfo.read inspects the table actually present in the migrated file, and
                // equals compares its columns, foreign keys and indices with the expected shape.
                final TableInfo _existingEpgEntity = TableInfo.read(_db, "EpgEntity");
                if (! _infoEpgEntity.equals(_existingEpgEntity)) {
                    // Thrown during open, so any column that differs after a migration stops the
                    // database from opening, and the message carries both the expected and found
                    // shapes.
                    throw new IllegalStateException("Migration didn't properly handle EpgEntity(com.cyvafen.fision.database.EpgEntity).\n"
                            + " Expected:\n" + _infoEpgEntity + "\n"
                            + " Found:\n" + _existingEpgEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsEpgExists = new HashMap<String, TableInfo.Column>(3);
                _columnsEpgExists.put("sno", new TableInfo.Column("sno", "INTEGER", true, 1));
                _columnsEpgExists.put("paginationCount", new TableInfo.Column("paginationCount", "INTEGER", true, 0));
                _columnsEpgExists.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpgExists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpgExists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpgExists = new TableInfo("EpgExists", _columnsEpgExists, _foreignKeysEpgExists, _indicesEpgExists);
                final TableInfo _existingEpgExists = TableInfo.read(_db, "EpgExists");
                if (! _infoEpgExists.equals(_existingEpgExists)) {
                    throw new IllegalStateException("Migration didn't properly handle EpgExists(com.cyvafen.fision.database.EpgExists).\n"
                            + " Expected:\n" + _infoEpgExists + "\n"
                            + " Found:\n" + _existingEpgExists);
                }
                // Tables are checked in a fixed order, and the first mismatch throws, so later
                // tables are not checked.
                final HashMap<String, TableInfo.Column> _columnsEpg12hrsEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsEpg12hrsEntity.put("primarykey", new TableInfo.Column("primarykey", "INTEGER", true, 1));
                _columnsEpg12hrsEntity.put("datedifference", new TableInfo.Column("datedifference", "INTEGER", true, 0));
                _columnsEpg12hrsEntity.put("slot1", new TableInfo.Column("slot1", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("slot2", new TableInfo.Column("slot2", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("slot3", new TableInfo.Column("slot3", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("slot4", new TableInfo.Column("slot4", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("stationExtId", new TableInfo.Column("stationExtId", "TEXT", false, 0));
                _columnsEpg12hrsEntity.put("epgDate", new TableInfo.Column("epgDate", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpg12hrsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpg12hrsEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpg12hrsEntity = new TableInfo("Epg12hrsEntity", _columnsEpg12hrsEntity, _foreignKeysEpg12hrsEntity, _indicesEpg12hrsEntity);
                final TableInfo _existingEpg12hrsEntity = TableInfo.read(_db, "Epg12hrsEntity");
                if (! _infoEpg12hrsEntity.equals(_existingEpg12hrsEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle Epg12hrsEntity(com.cyvafen.fision.database.Epg12hrsEntity).\n"
                            + " Expected:\n" + _infoEpg12hrsEntity + "\n"
                            + " Found:\n" + _existingEpg12hrsEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsEpg12hrsChannelEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsEpg12hrsChannelEntity.put("primarykey", new TableInfo.Column("primarykey", "INTEGER", true, 1));
                _columnsEpg12hrsChannelEntity.put("datedifference", new TableInfo.Column("datedifference", "INTEGER", true, 0));
                _columnsEpg12hrsChannelEntity.put("channelNames", new TableInfo.Column("channelNames", "TEXT", false, 0));
                _columnsEpg12hrsChannelEntity.put("channelNos", new TableInfo.Column("channelNos", "TEXT", false, 0));
                _columnsEpg12hrsChannelEntity.put("epgDate", new TableInfo.Column("epgDate", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpg12hrsChannelEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpg12hrsChannelEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpg12hrsChannelEntity = new TableInfo("Epg12hrsChannelEntity", _columnsEpg12hrsChannelEntity, _foreignKeysEpg12hrsChannelEntity, _indicesEpg12hrsChannelEntity);
                final TableInfo _existingEpg12hrsChannelEntity = TableInfo.read(_db, "Epg12hrsChannelEntity");
                if (! _infoEpg12hrsChannelEntity.equals(_existingEpg12hrsChannelEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle Epg12hrsChannelEntity(com.cyvafen.fision.database.Epg12hrsChannelEntity).\n"
                            + " Expected:\n" + _infoEpg12hrsChannelEntity + "\n"
                            + " Found:\n" + _existingEpg12hrsChannelEntity);
                }
            }
        }, "bf1fd3dce11650608986e8ccd6ab24d0", "fbb2f5ed1ebc4c2d1cabac750fbd6501");
        // The helper gets the file name from the builder configuration ("EPG_DB.db" from
        // EpgDatabase) together with the callback above, and the factory in the configuration
        // supplies the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified of writes to any of these four tables, and a table left off this
        // list would never trigger invalidation.
        return new InvalidationTracker(this, "EpgEntity", "EpgExists", "Epg12hrsEntity", "Epg12hrsChannelEntity");
    }

    @Override
    public void clearAllTables() {
        // Applies Room's main-thread check, which is skipped because EpgDatabase sets
        // allowMainThreadQueries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes commit together, and if one throws, endTransaction rolls back every
            // delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EpgEntity`");
            _db.execSQL("DELETE FROM `EpgExists`");
            _db.execSQL("DELETE FROM `Epg12hrsEntity`");
            _db.execSQL("DELETE FROM `Epg12hrsChannelEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file so that VACUUM can
            // shrink it; both steps run after endTransaction, outside the delete transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open, and the file keeps its current size.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EpgDao EpgDao() {
        // Double-checked creation: the fast path reads the volatile field without locking, and the
        // locked re-check stops two threads from each building an EpgDao_Impl.
        if (_epgDao != null) {
            return _epgDao;
        } else {
            synchronized(this) {
                if(_epgDao == null) {
                    _epgDao = new EpgDao_Impl(this);
                }
                return _epgDao;
            }
        }
    }

    @Override
    public EpgEntityDao EpgEntityDao() {
        // The same lazy pattern is used here; all four getters lock on this, so they can block one
        // another only while a DAO is still unbuilt.
        if (_epgEntityDao != null) {
            return _epgEntityDao;
        } else {
            synchronized(this) {
                if(_epgEntityDao == null) {
                    _epgEntityDao = new EpgEntityDao_Impl(this);
                }
                return _epgEntityDao;
            }
        }
    }

    @Override
    public Epg12hrsDao epg12hrsDao() {
        if (_epg12hrsDao != null) {
            return _epg12hrsDao;
        } else {
            synchronized(this) {
                if(_epg12hrsDao == null) {
                    _epg12hrsDao = new Epg12hrsDao_Impl(this);
                }
                return _epg12hrsDao;
            }
        }
    }

    @Override
    public ChannelDetailDao channelDetailDao() {
        if (_channelDetailDao != null) {
            return _channelDetailDao;
        } else {
            synchronized(this) {
                if(_channelDetailDao == null) {
                    _channelDetailDao = new ChannelDetailDao_Impl(this);
                }
                return _channelDetailDao;
            }
        }
    }
}
