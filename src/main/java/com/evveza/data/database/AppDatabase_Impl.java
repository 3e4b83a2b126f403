/*
 * Room database implementation with two tables, BookReadHistoryItem and BookShelfDeleteItem, at
 * schema version 4. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema, and hands it to the configured SQLiteOpenHelper factory. The
 * invalidation tracker watches both tables and clearAllTables empties them. Each DAO getter lazily
 * builds one shared DAO bound to this database.
 */
package com.evveza.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.lib.data.db.dao.ShelfDeleteDao_Impl;
import app.lib.data.db.dao.ReadHistoryDao;
import app.lib.data.db.dao.ReadHistoryDao_Impl;
import app.lib.data.db.dao.ShelfDeleteDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the unsynchronized first check in the getter sees a fully published DAO.
  private volatile ReadHistoryDao _readHistoryDao;

  private volatile ShelfDeleteDao _shelfDeleteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version. RoomOpenHelper compares it with the on-disk version to decide
    // between migrating and recreating, and it checks the identity hash passed below against the
    // row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // bookId is the primary key, so each book has at most one history row. INTEGER columns are
        // NOT NULL, while TEXT columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookReadHistoryItem` (`bookId` INTEGER NOT NULL, `bookName` TEXT, `bookCover` TEXT, `chapterCount` INTEGER NOT NULL, `chapterIndex` INTEGER NOT NULL, `displayOffset` INTEGER NOT NULL, `lastReadTime` TEXT, `source` TEXT, `author` TEXT, `copyrightName` TEXT, `tips` TEXT, `readCount` INTEGER NOT NULL, `pushState` INTEGER NOT NULL, `chapterName` TEXT, PRIMARY KEY(`bookId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookShelfDeleteItem` (`bookId` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that later opens compare with the one given to the delegate; a
        // mismatch means the schema on disk differs from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '319119eb3ab46c067d7ec3e9f91fa47f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive recreation; callbacks hear of it through onDestructiveMigration only
        // after both tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `BookReadHistoryItem`");
        _db.execSQL("DROP TABLE IF EXISTS `BookShelfDeleteItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up on it before any user
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any Room FTS content sync triggers before migrating; onPostMigrate adds nothing
        // back.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns an invalid result whose message shows expected
        // and found, and the open helper rejects the database. In each Column the boolean is NOT
        // NULL and the number is the primary key position: 1 for bookId, 0 elsewhere.
        final HashMap<String, TableInfo.Column> _columnsBookReadHistoryItem = new HashMap<String, TableInfo.Column>(14);
        _columnsBookReadHistoryItem.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("bookCover", new TableInfo.Column("bookCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("chapterCount", new TableInfo.Column("chapterCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("chapterIndex", new TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("displayOffset", new TableInfo.Column("displayOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("lastReadTime", new TableInfo.Column("lastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("copyrightName", new TableInfo.Column("copyrightName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("readCount", new TableInfo.Column("readCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("pushState", new TableInfo.Column("pushState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadHistoryItem.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so a foreign key or index present in the file but not declared here
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookReadHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookReadHistoryItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookReadHistoryItem = new TableInfo("BookReadHistoryItem", _columnsBookReadHistoryItem, _foreignKeysBookReadHistoryItem, _indicesBookReadHistoryItem);
        final TableInfo _existingBookReadHistoryItem = TableInfo.read(_db, "BookReadHistoryItem");
        if (! _infoBookReadHistoryItem.equals(_existingBookReadHistoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "BookReadHistoryItem(com.evveza.data.database.model.BookReadHistoryItem).\n"
                  + " Expected:\n" + _infoBookReadHistoryItem + "\n"
                  + " Found:\n" + _existingBookReadHistoryItem);
        }
        final HashMap<String, TableInfo.Column> _columnsBookShelfDeleteItem = new HashMap<String, TableInfo.Column>(1);
        _columnsBookShelfDeleteItem.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookShelfDeleteItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookShelfDeleteItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookShelfDeleteItem = new TableInfo("BookShelfDeleteItem", _columnsBookShelfDeleteItem, _foreignKeysBookShelfDeleteItem, _indicesBookShelfDeleteItem);
        final TableInfo _existingBookShelfDeleteItem = TableInfo.read(_db, "BookShelfDeleteItem");
        if (! _infoBookShelfDeleteItem.equals(_existingBookShelfDeleteItem)) {
          return new RoomOpenHelper.ValidationResult(false, "BookShelfDeleteItem(com.evveza.data.database.model.BookShelfDeleteItem).\n"
                  + " Expected:\n" + _infoBookShelfDeleteItem + "\n"
                  + " Found:\n" + _existingBookShelfDeleteItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "319119eb3ab46c067d7ec3e9f91fa47f", "c8e4c95229daf2245eeaa2f657f5e5cd");
    // The database file name comes from the configuration, and the RoomOpenHelper callback above
    // receives the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are observed, so writes through the DAOs can notify observers of either table.
    // There are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookReadHistoryItem","BookShelfDeleteItem");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BookReadHistoryItem`");
      _db.execSQL("DELETE FROM `BookShelfDeleteItem`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup runs even if a delete throws. The FULL WAL checkpoint flushes the write-ahead log
      // into the main file. VACUUM, which SQLite refuses inside a transaction, runs only when no
      // outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReadHistoryDao.class, ReadHistoryDao_Impl.getConverters());
    _typeConvertersMap.put(ShelfDeleteDao.class, ShelfDeleteDao_Impl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared. Upgrades depend on migrations
    // from the configuration or on destructive recreation.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public ReadHistoryDao getReadHistoryDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. Inside the lock
    // the field is checked again, so two threads arriving together still share one instance.
    if (_readHistoryDao != null) {
      return _readHistoryDao;
    } else {
      synchronized(this) {
        if(_readHistoryDao == null) {
          _readHistoryDao = new ReadHistoryDao_Impl(this);
        }
        return _readHistoryDao;
      }
    }
  }

  @Override
  public ShelfDeleteDao getShelfDeleteDao() {
    // Same lazy, double-checked creation as getReadHistoryDao, giving one ShelfDeleteDao per
    // database instance.
    if (_shelfDeleteDao != null) {
      return _shelfDeleteDao;
    } else {
      synchronized(this) {
        if(_shelfDeleteDao == null) {
          _shelfDeleteDao = new ShelfDeleteDao_Impl(this);
        }
        return _shelfDeleteDao;
      }
    }
  }
}
