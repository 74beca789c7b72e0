/*
 * Entry point for the main database. Read methods return the DAOs' LiveData directly, while every
 * insert, update and delete is posted as a task to the disk I/O executor from AppExecutors and
 * returns at once. Each public async method wraps a private sync method that checks its DAO and
 * arguments first, so null data and ids rejected by UrlValidator.isValid are dropped without any
 * error or callback. The DAO handles are fetched once in the constructor from the shared
 * MyRoomDatabase instance.
 */
package vl.anime.wallpaper.data.room_sqlite;

import android.app.Application;

import androidx.lifecycle.LiveData;

import dao.BookmarkDao;
import dao.HistoryDao;
import dao.LibraryDao;
import dao.LibraryDetailDao;

import app.model.PinDetail;
import app.model.PinInfo;
import app.model.PinSummary;
import app.model.SavedPin;

import app.support.UrlValidator;

import java.util.List;

import executor.AppExecutors;

public class RoomRepository {
    private final AppExecutors executor = new AppExecutors();
    private final BookmarkDao bookmarkDao;
    private final HistoryDao historyDao;
    private final LibraryDao libraryDao;
    private final LibraryDetailDao detailLibrariesDao;

    public RoomRepository(Application application) {
        // The application must be non-null on the first database request in the process, because
        // getDatabase builds nothing without a context.
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        bookmarkDao = db.getBookmarkDao();
        historyDao = db.getHistoryDao();
        detailLibrariesDao = db.getDetailLibrariesDao();
        libraryDao = db.getLibraryDao();
    }

    private void deleteBookmarkSync(String id) {
        // An id that fails UrlValidator.isValid deletes nothing, and the caller is not told.
        if (bookmarkDao != null && UrlValidator.getInstance().isValid(id)) {
            bookmarkDao.deleteById(id);
        }
    }

    private void clearBookmarksSync() {
        if (bookmarkDao != null) {
            bookmarkDao.deleteAll();
        }
    }

    private void clearHistorySync() {
        if (historyDao != null) {
            historyDao.deleteAll();
        }
    }

    private void updateTotalImagesSync(String id) {
        // Only null is rejected here. The id-based deletes use isValid instead.
        if (libraryDao != null && id != null) {
            libraryDao.updateTotalImages(id);
        }
    }

    private void insertLibrarySync(PinSummary data) {
        if (libraryDao != null && data != null) {
            libraryDao.insert(data);
        }
    }

    private void insertHistorySync(PinInfo data) {
        if (historyDao != null && data != null) {
            historyDao.insert(data);
        }
    }

    private void insertDetailLibrarySync(PinDetail data) {
        if (detailLibrariesDao != null && data != null) {
            detailLibrariesDao.insert(data);
        }
    }

    /**
     * The whole list goes to the DAO in one call; an empty list still reaches it, and only null is
     * skipped.
     */
    private void insertBookmarksSync(List<SavedPin> datas) {
        if (bookmarkDao != null && datas != null) {
            bookmarkDao.insert(datas);
        }
    }

    private void deleteLibrarySync(String key, String userId) {
        // Both the key and the user id must pass isValid; if either fails, nothing is deleted.
        if (libraryDao != null && UrlValidator.getInstance().isValid(key) && UrlValidator.getInstance().isValid(userId)) {
            libraryDao.deleteByIdAndUser(key,userId);
        }
    }

    private void deleteDetailLibrariesSync(String id) {
        if (detailLibrariesDao != null && UrlValidator.getInstance().isValid(id)) {
            detailLibrariesDao.deleteByPinId(id);
        }
    }

    public void updateTotalImagesAsync(String id) {
        // Returns before the update runs, so callers must observe the LiveData rather than read
        // the value right after this call.
        executor.getDiskIO().execute(() -> updateTotalImagesSync(id));
    }

    public void clearHistoryAsync() {
        executor.getDiskIO().execute(this::clearHistorySync);
    }

    public void clearBookmarksAsync() {
        executor.getDiskIO().execute(this::clearBookmarksSync);
    }

    public void deleteBookmarkAsync(String id) {
        executor.getDiskIO().execute(() -> deleteBookmarkSync(id));
    }

    public void deleteDetailLibrariesAsync(String id) {
        executor.getDiskIO().execute(() -> deleteDetailLibrariesSync(id));
    }

    public void deleteLibraryAsync(String key, String userId) {
        executor.getDiskIO().execute(() -> deleteLibrarySync(key,userId));
    }

    /**
     * Read methods return the DAO's LiveData as is; its query runs once an observer is attached
     * and again after tracked tables change.
     */
    public LiveData<List<SavedPin>> getBookmarks() {
        return bookmarkDao.getBookmarks();
    }

    public LiveData<List<PinInfo>> getHistory() {
        return historyDao.getHistory();
    }

    /**
     * userId is passed straight through, without the isValid check that the delete paths apply.
     */
    public LiveData<List<PinSummary>> getLibraries(String userId) {
        return libraryDao.getLibraries(userId);
    }

    public LiveData<List<PinDetail>> getDetailLibraries(String id) {
        return detailLibrariesDao.getLibraryDetails(id);
    }

    public void insertBookmarksAsync(List<SavedPin> datas) {
        executor.getDiskIO().execute(() -> insertBookmarksSync(datas));
    }

    public void insertDetailLibraryAsync(PinDetail data) {
        executor.getDiskIO().execute(() -> insertDetailLibrarySync(data));
    }

    public void insertHistoryAsync(PinInfo data) {
        executor.getDiskIO().execute(() -> insertHistorySync(data));
    }

    public void insertLibraryAsync(PinSummary data) {
        executor.getDiskIO().execute(() -> insertLibrarySync(data));
    }
}
