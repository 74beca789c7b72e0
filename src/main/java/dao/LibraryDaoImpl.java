/*
 * Room-backed storage for per-user library entries in tableLibraryTableModel, mapped to and from
 * PinSummary. Each write checks that it is off the main thread and runs one statement in its own
 * transaction, with shared statements acquired, bound and released around it. getLibraries returns
 * LiveData for one user's rows sorted by name, rerun when the library table changes.
 * updateTotalImages links this table to tableDetailLibrariesModel by storing a count taken from
 * it.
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

import app.model.PinSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryDaoImpl implements LibraryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PinSummary> __insertionAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndUser;

  // Recomputes total_img from the detail table; the stored value stays stale until this runs
  // again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTotalImg;

  public LibraryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<PinSummary>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips, without error, a row that would break a unique or primary-key
        // constraint.
        return "INSERT OR IGNORE INTO `tableLibraryTableModel` (`pin_name`,`description`,`link_thumb`,`id_pin`,`count_view`,`total_img`,`id_user`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PinSummary value) {
        if (value.getPinName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPinName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getLinkThumb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLinkThumb());
        }
        if (value.getIdPin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdPin());
        }
        // count_view and total_img are always bound as integers; the other five positions are
        // strings or NULL.
        stmt.bindLong(5, value.getCountView());
        stmt.bindLong(6, value.getTotalImg());
        if (value.getIdUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdUser());
        }
      }
    };
    this.__preparedStmtOfDeleteByIdAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both the pin id and the user id must match, so the same pin kept by another user is left
        // alone.
        final String _query = "DELETE FROM tableLibraryTableModel where (id_pin== ?) AND (id_user == ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTotalImg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner count uses count(id_pin), so a pin with three detail rows sets total_img to 3
        // on every library row with that id, for all users; with no detail rows it becomes 0.
        final String _query = "update tableLibraryTableModel set total_img=(select count(id_pin) from tableDetailLibrariesModel where id_pin==?) where id_pin=?";
        return _query;
      }
    };
  }

  // The list is empty because all columns are plain strings or ints, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByIdAndUser(String idPin, String userId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndUser.acquire();
    // Argument 1 is the pin id and argument 2 the user id, matching the placeholder order of the
    // delete.
    int _argIndex = 1;
    if (idPin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPin);
    }
    _argIndex = 2;
    // A null user id binds NULL, which equals nothing in SQL, so no row is deleted.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdAndUser.release(_stmt);
    }
  }

  @Override
  public void updateTotalImages(String idPin) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTotalImg.acquire();
    // The same idPin fills both placeholders: once for the count in the subquery and once to pick
    // the rows to update.
    int _argIndex = 1;
    if (idPin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPin);
    }
    _argIndex = 2;
    // A null idPin binds NULL twice; no row then matches id_pin=?, so nothing changes.
    if (idPin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPin);
    }
    __db.beginTransaction();
    try {
      // Writing tableLibraryTableModel makes the tracker rerun any getLibraries observer, so the
      // new totals show up there.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTotalImg.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PinSummary>> getLibraries(String userId) {
    // Rows come back sorted by pin_name ascending, and only those whose id_user equals the
    // argument.
    final String _sql = "SELECT * FROM  tableLibraryTableModel WHERE (id_user == ?) ORDER BY pin_name ASC";
    // There is one bind slot, filled once here; every later rerun reuses this binding until
    // finalize releases the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Only the library table is tracked, so changes to detail rows alone do not refresh this list
    // until updateTotalImages writes here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableLibraryTableModel"}, false, new Callable<List<PinSummary>>() {
      @Override
      public List<PinSummary> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by column name before the loop and throws if the column is
          // absent.
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLinkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "link_thumb");
          final int _cursorIndexOfIdPin = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pin");
          final int _cursorIndexOfCountView = CursorUtil.getColumnIndexOrThrow(_cursor, "count_view");
          final int _cursorIndexOfTotalImg = CursorUtil.getColumnIndexOrThrow(_cursor, "total_img");
          final int _cursorIndexOfIdUser = CursorUtil.getColumnIndexOrThrow(_cursor, "id_user");
          final List<PinSummary> _result = new ArrayList<PinSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PinSummary _item;
            _item = new PinSummary();
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item.setPinName(_tmpPinName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpLinkThumb;
            if (_cursor.isNull(_cursorIndexOfLinkThumb)) {
              _tmpLinkThumb = null;
            } else {
              _tmpLinkThumb = _cursor.getString(_cursorIndexOfLinkThumb);
            }
            _item.setLinkThumb(_tmpLinkThumb);
            final String _tmpIdPin;
            if (_cursor.isNull(_cursorIndexOfIdPin)) {
              _tmpIdPin = null;
            } else {
              _tmpIdPin = _cursor.getString(_cursorIndexOfIdPin);
            }
            _item.setIdPin(_tmpIdPin);
            final int _tmpCountView;
            // count_view and total_img are read with getInt without a null check.
            _tmpCountView = _cursor.getInt(_cursorIndexOfCountView);
            _item.setCountView(_tmpCountView);
            final int _tmpTotalImg;
            _tmpTotalImg = _cursor.getInt(_cursorIndexOfTotalImg);
            _item.setTotalImg(_tmpTotalImg);
            final String _tmpIdUser;
            if (_cursor.isNull(_cursorIndexOfIdUser)) {
              _tmpIdUser = null;
            } else {
              _tmpIdUser = _cursor.getString(_cursorIndexOfIdUser);
            }
            _item.setIdUser(_tmpIdUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so each rerun frees it even on failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to Room's pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(PinSummary library) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A single PinSummary goes in under one transaction; a conflicting row is dropped by OR
      // IGNORE and the commit still happens.
      __insertionAdapter.insert(library);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
