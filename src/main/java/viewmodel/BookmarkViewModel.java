/*
 * Forwards bookmark reads and writes to a RoomRepository it creates itself. Reads come back as
 * LiveData, and writes return nothing.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.SavedPin;

import java.util.List;

import vl.anime.wallpaper.data.room_sqlite.RoomRepository;

/**
 * Bookmarked images (tableBookmarkModel).
 */
public class BookmarkViewModel extends AndroidViewModel {
    private final RoomRepository repository;

    public BookmarkViewModel(@NonNull Application application) {
        super(application);
        // Each view model creates its own repository from the Application, never from an Activity.
        repository = new RoomRepository(application);
    }

    public LiveData<List<SavedPin>> getBookmarks(String dcr) {
        // Returns the repository's LiveData directly, without copying or mapping it.
        return repository.getBookmarks();
    }

    /**
     * Deletes all bookmarks.
     */
    public void clearBookmarks() {
        repository.clearBookmarksAsync();
    }

    public void saveBookmarks(List<SavedPin> list, String filterValue) {
        // The list goes to the repository unchanged, in one call.
        repository.insertBookmarksAsync(list);
    }

    /**
     * Deletes the bookmark with this id_bookmark.
     */
    public void deleteBookmark(String idBookmark) {
        repository.deleteBookmarkAsync(idBookmark);
    }
}
