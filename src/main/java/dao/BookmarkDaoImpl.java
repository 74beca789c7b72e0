/*
 * Room-backed implementation of the bookmark store over tableBookmarkModel. The constructor
 * prepares one insert adapter and two reusable delete statements tied to the same database. Each
 * write method checks that it is off the main thread, runs its statement inside a transaction, and
 * releases any shared statement afterwards. Reads return LiveData whose query reruns whenever a
 * write invalidates the table, mapping each row to a SavedPin by column name.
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

import app.model.SavedPin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
  // Database that every statement and transaction here runs against, and the source of the
  // invalidation tracker behind getBookmarks.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedPin> __insertionAdapter;

  // Shared compiled statements are handed out by acquire and must go back through release, which
  // the write methods do in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<SavedPin>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a unique or primary-key constraint instead
        // of failing the insert.
        return "INSERT OR IGNORE INTO `tableBookmarkModel` (`id_user`,`id_bookmark`,`id_image`,`link_thumb`,`link_img`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedPin value) {
        // Placeholders are 1-based and must follow the column list in createQuery; null fields are
        // bound with bindNull, since bindString does not accept null.
        if (value.getIdUser() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdUser());
        }
        if (value.getIdBookmark() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdBookmark());
        }
        if (value.getIdImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdImage());
        }
        if (value.getLinkThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLinkThumb());
        }
        if (value.getLinkImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkImg());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tableBookmarkModel where id_bookmark== ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every bookmark row for every user is removed.
        final String _query = "DELETE FROM tableBookmarkModel";
        return _query;
      }
    };
  }

  // No type converters are needed because every bound and read column is a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<SavedPin>> getBookmarks() {
    final String _sql = "select * from tableBookmarkModel";
    // The query is acquired once and reused on each rerun of the callable, so it is released only
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker which writes trigger a rerun; false means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableBookmarkModel"}, false, new Callable<List<SavedPin>>() {
      @Override
      public List<SavedPin> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter, but a missing
          // column throws.
          final int _cursorIndexOfIdUser = CursorUtil.getColumnIndexOrThrow(_cursor, "id_user");
          final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
          final int _cursorIndexOfIdImage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_image");
          final int _cursorIndexOfLinkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "link_thumb");
          final int _cursorIndexOfLinkImg = CursorUtil.getColumnIndexOrThrow(_cursor, "link_img");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<SavedPin> _result = new ArrayList<SavedPin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedPin _item;
            _item = new SavedPin();
            final String _tmpIdUser;
            if (_cursor.isNull(_cursorIndexOfIdUser)) {
              _tmpIdUser = null;
            } else {
              _tmpIdUser = _cursor.getString(_cursorIndexOfIdUser);
            }
            _item.setIdUser(_tmpIdUser);
            final String _tmpIdBookmark;
            if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
              _tmpIdBookmark = null;
            } else {
              _tmpIdBookmark = _cursor.getString(_cursorIndexOfIdBookmark);
            }
            _item.setIdBookmark(_tmpIdBookmark);
            final String _tmpIdImage;
            if (_cursor.isNull(_cursorIndexOfIdImage)) {
              _tmpIdImage = null;
            } else {
              _tmpIdImage = _cursor.getString(_cursorIndexOfIdImage);
            }
            _item.setIdImage(_tmpIdImage);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a lookup or read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Room throws here if this is called on the main thread, so callers must run it on a
    // background thread.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction commits the delete; if the delete throws,
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(List<SavedPin> bookmarks) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Every item goes in under one transaction, so the list is committed together or not at all;
      // an empty list commits nothing.
      __insertionAdapter.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String idPin) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and id_bookmark == NULL is never true, so no row is deleted.
    if (idPin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for the next deleteById call even
      // when the delete failed.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
