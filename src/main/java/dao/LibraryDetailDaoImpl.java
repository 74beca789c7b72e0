/*
 * Room-backed storage for the detail rows of each pin in tableDetailLibrariesModel, mapped to and
 * from PinDetail. The constructor prepares an insert adapter and a shared delete-by-pin statement,
 * and writes check that they are off the main thread and run in a transaction. getLibraryDetails
 * returns LiveData of one pin's rows ordered by count_view, rerun whenever this table changes.
 * LibraryDaoImpl counts this table's rows into total_img.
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

import app.model.PinDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryDetailDaoImpl implements LibraryDetailDao {
  private final RoomDatabase __db;

  // Binds six strings or NULL and one integer per PinDetail, in the column order of createQuery.
  private final EntityInsertionAdapter<PinDetail> __insertionAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPinId;

  public LibraryDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<PinDetail>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a conflicting row quietly, so the insert call returns normally even when
        // nothing is written.
        return "INSERT OR IGNORE INTO `tableDetailLibrariesModel` (`pin_name`,`source`,`link_thumb`,`link_img`,`id_image`,`id_pin`,`count_view`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PinDetail value) {
        // Nullable fields go through bindNull; positions must stay aligned with the column list
        // whenever columns are added.
        if (value.getPinName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPinName());
        }
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getLinkThumb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLinkThumb());
        }
        if (value.getLinkImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLinkImg());
        }
        if (value.getIdImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdImage());
        }
        if (value.getIdPin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdPin());
        }
        // count_view is always bound as an integer.
        stmt.bindLong(7, value.getCountView());
      }
    };
    this.__preparedStmtOfDeleteByPinId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every detail row of the pin in one statement; when nothing matches, nothing is
        // deleted.
        final String _query = "DELETE FROM tableDetailLibrariesModel where (id_pin== ?)";
        return _query;
      }
    };
  }

  // No converters are needed because each column is a string or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<PinDetail>> getLibraryDetails(String idPin) {
    // Sorted by count_view ascending, so rows with the lowest value come first; ties have no set
    // order.
    final String _sql = "SELECT * FROM  tableDetailLibrariesModel WHERE (id_pin == ?) ORDER BY count_view ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idPin binds NULL, and id_pin == NULL never matches, so the LiveData delivers an empty
    // list.
    if (idPin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPin);
    }
    // Only writes to the detail table trigger a rerun of the callable below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableDetailLibrariesModel"}, false, new Callable<List<PinDetail>>() {
      @Override
      public List<PinDetail> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are taken by name once per run; a renamed column would throw here.
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfLinkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "link_thumb");
          final int _cursorIndexOfLinkImg = CursorUtil.getColumnIndexOrThrow(_cursor, "link_img");
          final int _cursorIndexOfIdImage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_image");
          final int _cursorIndexOfIdPin = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pin");
          final int _cursorIndexOfCountView = CursorUtil.getColumnIndexOrThrow(_cursor, "count_view");
          // An empty result gives an empty list, never null.
          final List<PinDetail> _result = new ArrayList<PinDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PinDetail _item;
            _item = new PinDetail();
            final String _tmpPinName;
            // Each string column maps SQL NULL to a null field by checking isNull before
            // getString.
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item.setPinName(_tmpPinName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpLinkThumb;
            if (_cursor.isNull(_cursorIndexOfLinkThumb)) {
              _tmpLinkThumb = null;
            } else {
              _tmpLinkThumb = _cursor.getString(_cursorIndexOfLinkThumb);
            }
            _item.setLinkThumb(_tmpLinkThumb);
            final String _tmpLinkImg;
            if (_cursor.isNull(_cursorIndexOfLinkImg)) {
              _tmpLinkImg = null;
            } else {
              _tmpLinkImg = _cursor.getString(_cursorIndexOfLinkImg);
            }
            _item.setLinkImg(_tmpLinkImg);
            final String _tmpIdImage;
            if (_cursor.isNull(_cursorIndexOfIdImage)) {
              _tmpIdImage = null;
            } else {
              _tmpIdImage = _cursor.getString(_cursorIndexOfIdImage);
            }
            _item.setIdImage(_tmpIdImage);
            final String _tmpIdPin;
            if (_cursor.isNull(_cursorIndexOfIdPin)) {
              _tmpIdPin = null;
            } else {
              _tmpIdPin = _cursor.getString(_cursorIndexOfIdPin);
            }
            _item.setIdPin(_tmpIdPin);
            final int _tmpCountView;
            // count_view is read with getInt and has no null check.
            _tmpCountView = _cursor.getInt(_cursorIndexOfCountView);
            _item.setCountView(_tmpCountView);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path out of the try.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the reused query back to Room's pool when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByPinId(String idPin) {
    // Throws on the main thread, so callers must use a background thread.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPinId.acquire();
    int _argIndex = 1;
    if (idPin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Commits only when the delete returns; a throw leaves the transaction unmarked, and
      // endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction so the next deleteByPinId can reuse it.
      __preparedStmtOfDeleteByPinId.release(_stmt);
    }
  }

  @Override
  public void insert(PinDetail detail) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Inserting a detail row does not change any total_img; that count moves only when
      // updateTotalImages runs.
      __insertionAdapter.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
