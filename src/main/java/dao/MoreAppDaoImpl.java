/*
 * Room data access for AppInfo rows in the tableMoreAppModel table: a live query of all rows, a
 * delete of every row, and a batch insert. The constructor prepares the insert adapter and the
 * shared delete statement against the given RoomDatabase, and each call reuses them. getItems
 * returns LiveData that reruns the select whenever Room's invalidation tracker reports a write to
 * the table, so changes made by deleteAll or insert reach observers without another call. Both
 * writes refuse the main thread and run inside a transaction.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MoreAppDaoImpl implements ItemDao {
  // The database every statement here runs against and whose invalidation tracker drives getItems.
  private final RoomDatabase __db;

  // Binds and runs the INSERT for each AppInfo in a batch.
  private final EntityInsertionAdapter<AppInfo> __insertionAdapter;

  // One compiled DELETE, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MoreAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound in the order of the INSERT's column list.
    this.__insertionAdapter = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the stored row when package_android is already present.
        return "INSERT OR IGNORE INTO `tableMoreAppModel` (`package_android`,`package_ios`,`link_image`,`title_app`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Statement indexes start at 1, and a null getter value is bound as SQL NULL rather than
        // as a string.
        if (value.getPackageAndroid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageAndroid());
        }
        if (value.getPackageIos() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageIos());
        }
        if (value.getLinkImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLinkImage());
        }
        if (value.getTitleApp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleApp());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tableMoreAppModel";
      }
    };
  }

  // No type converters are needed, since all four columns are strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<AppInfo>> getItems() {
    final String _sql = "select * from tableMoreAppModel";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // False means the query runs outside a transaction; the table name is what makes writes to it
    // trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableMoreAppModel"}, false, new Callable<List<AppInfo>>() {
      @Override
      public List<AppInfo> call() {
        // The cursor is closed in finally, so a missing column that throws still releases it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfPackageAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "package_android");
          final int _cursorIndexOfPackageIos = CursorUtil.getColumnIndexOrThrow(_cursor, "package_ios");
          final int _cursorIndexOfLinkImage = CursorUtil.getColumnIndexOrThrow(_cursor, "link_image");
          final int _cursorIndexOfTitleApp = CursorUtil.getColumnIndexOrThrow(_cursor, "title_app");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppInfo _item = new AppInfo();
            _item.setPackageAndroid(_cursor.isNull(_cursorIndexOfPackageAndroid) ? null : _cursor.getString(_cursorIndexOfPackageAndroid));
            _item.setPackageIos(_cursor.isNull(_cursorIndexOfPackageIos) ? null : _cursor.getString(_cursorIndexOfPackageIos));
            _item.setLinkImage(_cursor.isNull(_cursorIndexOfLinkImage) ? null : _cursor.getString(_cursorIndexOfLinkImage));
            _item.setTitleApp(_cursor.isNull(_cursorIndexOfTitleApp) ? null : _cursor.getString(_cursorIndexOfTitleApp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query holder is released only when the callable is garbage collected, so the same
      // statement serves every rerun of this LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Throws IllegalStateException when called on the main thread, unless the database allows
    // main-thread queries.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // finally, even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder so the next deleteAll reuses it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(List<AppInfo> apps) {
    // Same main-thread rule as deleteAll.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if a row throws, nothing is committed; rows
      // whose package_android is already stored are skipped by the INSERT.
      __insertionAdapter.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
