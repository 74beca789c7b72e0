/*
 * Concrete database behind MyRoomDatabase holding four tables: tableBookmarkModel,
 * tableHistoryModel, tableDetailLibrariesModel and tableLibraryTableModel. createOpenHelper gives
 * Room a delegate that creates all four on a fresh file and drops them on a destructive migration.
 * On open it checks each table in turn against its expected layout, stopping at the first
 * mismatch. The invalidation tracker watches all four tables so DAO LiveData refreshes after
 * writes, clearAllTables empties them in one transaction, and each of the four getters lazily
 * creates one shared DAO implementation.
 */
package vl.anime.wallpaper.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.BookmarkDao;
import dao.BookmarkDaoImpl;
import dao.HistoryDao;
import dao.HistoryDaoImpl;
import dao.LibraryDao;
import dao.LibraryDaoImpl;
import dao.LibraryDetailDao;
import dao.LibraryDetailDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  /**
   * The four DAO fields are volatile so the unlocked fast path in each getter sees a fully built
   * instance published by another thread.
   */
  private volatile BookmarkDao bookmarkDao;

  private volatile HistoryDao historyDao;

  private volatile LibraryDetailDao detailLibrariesDao;

  private volatile LibraryDao libraryDao;

  /**
   * Room calls this during initialisation; the returned helper opens the file lazily and routes
   * create, upgrade and open events to the RoomOpenHelper callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. With fallbackToDestructiveMigration set in
    // MyRoomDatabase, opening a file of another version runs dropAllTables and then
    // createAllTables, losing stored rows.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Bookmarks are keyed by id_bookmark, and the user and image ids are nullable, so one
        // image can be stored under several bookmark ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableBookmarkModel` (`id_user` TEXT, `id_bookmark` TEXT NOT NULL, `id_image` TEXT, `link_thumb` TEXT, `link_img` TEXT, PRIMARY KEY(`id_bookmark`))");
        // History is keyed by id_image, so each image has at most one row; count_view is a NOT
        // NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableHistoryModel` (`link_thumb` TEXT, `source` TEXT, `id_album` TEXT, `description` TEXT, `title` TEXT, `link_img` TEXT, `id_image` TEXT NOT NULL, `count_view` INTEGER NOT NULL, PRIMARY KEY(`id_image`))");
        // Library details use a composite key of id_image and id_pin, so the same image may sit in
        // several pins but only once per pin.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableDetailLibrariesModel` (`pin_name` TEXT, `source` TEXT, `link_thumb` TEXT, `link_img` TEXT, `id_image` TEXT NOT NULL, `id_pin` TEXT NOT NULL, `count_view` INTEGER NOT NULL, PRIMARY KEY(`id_image`, `id_pin`))");
        // Libraries are keyed by id_pin alone; id_user is nullable and not part of the key, so the
        // same id_pin cannot exist for two users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableLibraryTableModel` (`pin_name` TEXT, `description` TEXT, `link_thumb` TEXT, `id_pin` TEXT NOT NULL, `count_view` INTEGER NOT NULL, `total_img` INTEGER NOT NULL, `id_user` TEXT, PRIMARY KEY(`id_pin`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that is also passed to RoomOpenHelper below; on open Room
        // compares the stored value with it to detect a file whose schema differs from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae9ff048262c21430faa983f793626ea')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped in creation order, and none has foreign keys, so the order has no
        // dependency to respect; callbacks are notified afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `tableBookmarkModel`");
        _db.execSQL("DROP TABLE IF EXISTS `tableHistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `tableDetailLibrariesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `tableLibraryTableModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Fires only when the file is newly created, after createAllTables has run, and forwards
        // to each registered callback in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts change tracking on it, both before any registered
        // onOpen callback runs.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableBookmarkModel = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, NOT NULL, primary-key position and default value.
        // id_bookmark alone has key position 1, and the rest are nullable with 0, matching the
        // CREATE statement above.
        _columnsTableBookmarkModel.put("id_user", new TableInfo.Column("id_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBookmarkModel.put("id_bookmark", new TableInfo.Column("id_bookmark", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBookmarkModel.put("id_image", new TableInfo.Column("id_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBookmarkModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBookmarkModel.put("link_img", new TableInfo.Column("link_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBookmarkModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableBookmarkModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBookmarkModel = new TableInfo("tableBookmarkModel", _columnsTableBookmarkModel, _foreignKeysTableBookmarkModel, _indicesTableBookmarkModel);
        // TableInfo.read loads the columns, foreign keys and indices of the table as it exists in
        // the file; a missing table reads as empty and so never equals the expected layout.
        final TableInfo _existingTableBookmarkModel = TableInfo.read(_db, "tableBookmarkModel");
        // A mismatch returns at once with the expected and found layouts, so later tables are not
        // checked and Room refuses to open the database.
        if (! _infoTableBookmarkModel.equals(_existingTableBookmarkModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableBookmarkModel(vl.anime.wallpaper.models.table_room.BookmarkTableModel).\n"
                  + " Expected:\n" + _infoTableBookmarkModel + "\n"
                  + " Found:\n" + _existingTableBookmarkModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableHistoryModel = new HashMap<String, TableInfo.Column>(8);
        _columnsTableHistoryModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("id_album", new TableInfo.Column("id_album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("link_img", new TableInfo.Column("link_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHistoryModel.put("id_image", new TableInfo.Column("id_image", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // count_view is INTEGER and NOT NULL with key position 0: required, but not part of the
        // key.
        _columnsTableHistoryModel.put("count_view", new TableInfo.Column("count_view", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableHistoryModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableHistoryModel = new TableInfo("tableHistoryModel", _columnsTableHistoryModel, _foreignKeysTableHistoryModel, _indicesTableHistoryModel);
        final TableInfo _existingTableHistoryModel = TableInfo.read(_db, "tableHistoryModel");
        if (! _infoTableHistoryModel.equals(_existingTableHistoryModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableHistoryModel(vl.anime.wallpaper.models.table_room.HistoryTableModel).\n"
                  + " Expected:\n" + _infoTableHistoryModel + "\n"
                  + " Found:\n" + _existingTableHistoryModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableDetailLibrariesModel = new HashMap<String, TableInfo.Column>(7);
        _columnsTableDetailLibrariesModel.put("pin_name", new TableInfo.Column("pin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("link_img", new TableInfo.Column("link_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions give the composite key order, id_image first and id_pin second, matching
        // PRIMARY KEY(`id_image`, `id_pin`) in createAllTables.
        _columnsTableDetailLibrariesModel.put("id_image", new TableInfo.Column("id_image", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("id_pin", new TableInfo.Column("id_pin", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("count_view", new TableInfo.Column("count_view", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDetailLibrariesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDetailLibrariesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDetailLibrariesModel = new TableInfo("tableDetailLibrariesModel", _columnsTableDetailLibrariesModel, _foreignKeysTableDetailLibrariesModel, _indicesTableDetailLibrariesModel);
        final TableInfo _existingTableDetailLibrariesModel = TableInfo.read(_db, "tableDetailLibrariesModel");
        if (! _infoTableDetailLibrariesModel.equals(_existingTableDetailLibrariesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableDetailLibrariesModel(vl.anime.wallpaper.models.table_room.DetailLibrariesTableModel).\n"
                  + " Expected:\n" + _infoTableDetailLibrariesModel + "\n"
                  + " Found:\n" + _existingTableDetailLibrariesModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableLibraryTableModel = new HashMap<String, TableInfo.Column>(7);
        _columnsTableLibraryTableModel.put("pin_name", new TableInfo.Column("pin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("id_pin", new TableInfo.Column("id_pin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("count_view", new TableInfo.Column("count_view", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both counters, count_view and total_img, are NOT NULL integers; id_user stays nullable
        // even though RoomRepository reads and deletes libraries by user.
        _columnsTableLibraryTableModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("id_user", new TableInfo.Column("id_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLibraryTableModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLibraryTableModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLibraryTableModel = new TableInfo("tableLibraryTableModel", _columnsTableLibraryTableModel, _foreignKeysTableLibraryTableModel, _indicesTableLibraryTableModel);
        final TableInfo _existingTableLibraryTableModel = TableInfo.read(_db, "tableLibraryTableModel");
        if (! _infoTableLibraryTableModel.equals(_existingTableLibraryTableModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableLibraryTableModel(vl.anime.wallpaper.models.table_room.LibraryTableModel).\n"
                  + " Expected:\n" + _infoTableLibraryTableModel + "\n"
                  + " Found:\n" + _existingTableLibraryTableModel);
        }
        // Reached only when all four tables matched; Room then proceeds with the open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae9ff048262c21430faa983f793626ea", "78d2b13e377b1da82fe6a45ed0e4b5ff");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the factory in the configuration, so the storage backend is
    // chosen by the builder, not here; it uses the configured file name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All four tables are observed, and with no shadow or view tables both maps stay empty; any
    // LiveData query reading one of these tables is refreshed after it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableBookmarkModel","tableHistoryModel","tableDetailLibrariesModel","tableLibraryTableModel");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread; the four deletes share one transaction, so either every
    // table is emptied or none is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tableBookmarkModel`");
      _db.execSQL("DELETE FROM `tableHistoryModel`");
      _db.execSQL("DELETE FROM `tableDetailLibrariesModel`");
      _db.execSQL("DELETE FROM `tableLibraryTableModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, after the transaction ends even on failure, a full WAL checkpoint is forced,
      // and VACUUM runs only outside any enclosing transaction, because SQLite rejects VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookmarkDao getBookmarkDao() {
    // Double-checked locking on this: the first call builds BookmarkDaoImpl under the lock, and
    // later calls read the volatile field without locking.
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Same pattern for HistoryDaoImpl; all four getters lock the same monitor, so first calls to
    // different DAOs wait on each other briefly.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public LibraryDetailDao getDetailLibrariesDao() {
    // Same lazy pattern for LibraryDetailDaoImpl, exposed under the name getDetailLibrariesDao.
    if (detailLibrariesDao != null) {
      return detailLibrariesDao;
    } else {
      synchronized(this) {
        if(detailLibrariesDao == null) {
          detailLibrariesDao = new LibraryDetailDaoImpl(this);
        }
        return detailLibrariesDao;
      }
    }
  }

  @Override
  public LibraryDao getLibraryDao() {
    // Same lazy pattern for LibraryDaoImpl.
    if (libraryDao != null) {
      return libraryDao;
    } else {
      synchronized(this) {
        if(libraryDao == null) {
          libraryDao = new LibraryDaoImpl(this);
        }
        return libraryDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is mapped to the converter classes its implementation reports, letting
    // Room check on initialisation that every required converter was supplied.
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDetailDao.class, LibraryDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDao.class, LibraryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
