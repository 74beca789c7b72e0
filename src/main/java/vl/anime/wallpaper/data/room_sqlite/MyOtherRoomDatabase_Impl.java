/*
 * Concrete database behind MyOtherRoomDatabase for the single tableMoreAppModel table.
 * createOpenHelper supplies a delegate that creates the table on a fresh file, drops it on a
 * destructive migration, and checks the on-disk layout on open. The invalidation tracker watches
 * the same table so DAO LiveData refreshes after writes, and getMoreAppDao hands out one shared
 * MoreAppDaoImpl.
 */
package vl.anime.wallpaper.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ItemDao;
import dao.MoreAppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyOtherRoomDatabase_Impl extends MyOtherRoomDatabase {
  /**
   * Volatile so the unlocked read in getMoreAppDao sees a fully constructed DAO published by
   * another thread.
   */
  private volatile ItemDao moreAppDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. Because MyOtherRoomDatabase sets
    // fallbackToDestructiveMigration, a file of another version goes through dropAllTables and
    // then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // package_android is the only NOT NULL column and the primary key, so each Android package
        // appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableMoreAppModel` (`package_android` TEXT NOT NULL, `package_ios` TEXT, `link_image` TEXT, `title_app` TEXT, PRIMARY KEY(`package_android`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity string that is passed to RoomOpenHelper below; on open Room
        // compares the stored value with it to detect a schema that differs from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6eb0b570526c2c71c81fe73b91fa85c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tableMoreAppModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        final HashMap<String, TableInfo.Column> _columnsTableMoreAppModel = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, NOT NULL, primary-key position and default. Here
        // package_android is NOT NULL with key position 1, while the other three are nullable with
        // position 0, meaning they are not part of the key.
        _columnsTableMoreAppModel.put("package_android", new TableInfo.Column("package_android", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMoreAppModel.put("package_ios", new TableInfo.Column("package_ios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMoreAppModel.put("link_image", new TableInfo.Column("link_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMoreAppModel.put("title_app", new TableInfo.Column("title_app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMoreAppModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMoreAppModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMoreAppModel = new TableInfo("tableMoreAppModel", _columnsTableMoreAppModel, _foreignKeysTableMoreAppModel, _indicesTableMoreAppModel);
        final TableInfo _existingTableMoreAppModel = TableInfo.read(_db, "tableMoreAppModel");
        // Any difference in columns, keys or indices against TableInfo.read makes Room fail the
        // open with this message naming the expected and found layouts.
        if (! _infoTableMoreAppModel.equals(_existingTableMoreAppModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableMoreAppModel(vl.anime.wallpaper.models.table_room.MoreAppTableModel).\n"
                  + " Expected:\n" + _infoTableMoreAppModel + "\n"
                  + " Found:\n" + _existingTableMoreAppModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b6eb0b570526c2c71c81fe73b91fa85c", "60b952c5da7ecf6eb90aba9ed484d9a4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableMoreAppModel");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; the delete happens in a transaction, so a failure leaves the
    // table unchanged.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tableMoreAppModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the delete into the main file,
      // and VACUUM runs only when no outer transaction is open, since SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ItemDao getMoreAppDao() {
    // Double-checked locking: the common path returns without a lock, and the synchronized
    // re-check makes concurrent first calls share one MoreAppDaoImpl.
    if (moreAppDao != null) {
      return moreAppDao;
    } else {
      synchronized(this) {
        if(moreAppDao == null) {
          moreAppDao = new MoreAppDaoImpl(this);
        }
        return moreAppDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, MoreAppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
