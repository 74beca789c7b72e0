/*
 * Room-backed storage for history entries in tableHistoryModel, with each row read into or written
 * from a PinInfo. The constructor prepares an insert adapter and a shared statement that empties
 * the table, and writes run off the main thread inside a transaction. getHistory returns LiveData
 * that reruns its select whenever the table changes and builds a fresh list of PinInfo from the
 * cursor.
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

import app.model.PinInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  // Writes one PinInfo per call; its SQL and bind order are fixed once in the constructor.
  private final EntityInsertionAdapter<PinInfo> __insertionAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<PinInfo>(__db) {
      @Override
      public String createQuery() {
        // Because of OR IGNORE, a row that would break a unique or primary-key constraint is
        // skipped silently instead of raising an error.
        return "INSERT OR IGNORE INTO `tableHistoryModel` (`link_thumb`,`source`,`id_album`,`description`,`title`,`link_img`,`id_image`,`count_view`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PinInfo value) {
        // Positions 1 to 7 each take a string or NULL from a PinInfo getter, and position i fills
        // the i-th column named in createQuery.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getThumbLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbLink());
        }
        if (value.getImageLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageLink());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }
        if (value.getIdPin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdPin());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtra());
        }
        // The int count is widened to long and always bound, so this column is never written as
        // NULL.
        stmt.bindLong(8, value.getCount());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole history; no filter is applied.
        final String _query = "DELETE FROM tableHistoryModel";
        return _query;
      }
    };
  }

  // Returns an empty list because this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<PinInfo>> getHistory() {
    final String _sql = "select * from tableHistoryModel";
    // There are no arguments to bind; the same query object serves every rerun and is released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only writes to tableHistoryModel trigger a rerun; the flag false means the read is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableHistoryModel"}, false, new Callable<List<PinInfo>>() {
      @Override
      public List<PinInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per rerun, before the row loop, and a missing
          // column throws.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "link_thumb");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfThumbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "id_album");
          final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIdPin = CursorUtil.getColumnIndexOrThrow(_cursor, "link_img");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "id_image");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count_view");
          // Capacity comes from the row count, so an empty table yields an empty list rather than
          // null.
          final List<PinInfo> _result = new ArrayList<PinInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PinInfo _item;
            _item = new PinInfo();
            final String _tmpName;
            // String columns are checked with isNull first, so SQL NULL maps to a null field
            // instead of being read as text.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpThumbLink;
            if (_cursor.isNull(_cursorIndexOfThumbLink)) {
              _tmpThumbLink = null;
            } else {
              _tmpThumbLink = _cursor.getString(_cursorIndexOfThumbLink);
            }
            _item.setThumbLink(_tmpThumbLink);
            final String _tmpImageLink;
            if (_cursor.isNull(_cursorIndexOfImageLink)) {
              _tmpImageLink = null;
            } else {
              _tmpImageLink = _cursor.getString(_cursorIndexOfImageLink);
            }
            _item.setImageLink(_tmpImageLink);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            _item.setPackageName(_tmpPackageName);
            final String _tmpIdPin;
            if (_cursor.isNull(_cursorIndexOfIdPin)) {
              _tmpIdPin = null;
            } else {
              _tmpIdPin = _cursor.getString(_cursorIndexOfIdPin);
            }
            _item.setIdPin(_tmpIdPin);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            final int _tmpCount;
            // The count is read with getInt and has no null check.
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on every rerun, including one that throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the callable is garbage collected, returning the shared query to Room's pool.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Fails fast if called on the main thread, as do the other writes.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without setTransactionSuccessful, the endTransaction call in finally would roll back the
      // delete.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back after the transaction ends, ready for the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(PinInfo pin) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A conflicting entry is ignored by the SQL, so the transaction still commits and no error
      // reaches the caller.
      __insertionAdapter.insert(pin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
