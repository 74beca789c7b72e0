/*
 * Declares the saved-pin bookmark operations: an observed list, bulk insert, and deletion by id or
 * of all rows.
 */
package dao;

import androidx.lifecycle.LiveData;

import app.model.SavedPin;

import java.util.List;

public interface BookmarkDao {

    LiveData<List<SavedPin>> getBookmarks();

    void deleteAll();

    void insert(List<SavedPin> bookmarks);

    void deleteById(String idPin);

}
