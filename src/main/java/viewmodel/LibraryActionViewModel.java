/*
 * Lists, adds, recounts and deletes a user's libraries, passing each call straight to a repository
 * built from the Application.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.PinSummary;

import java.util.List;

import vl.anime.wallpaper.data.room_sqlite.RoomRepository;

/**
 * The user's libraries (tableLibraryTableModel).
 */
public class LibraryActionViewModel extends AndroidViewModel {
    private final RoomRepository repository;

    public LibraryActionViewModel(@NonNull Application application) {
        super(application);
        // A repository instance separate from those of the other view models, each built from the
        // Application.
        repository = new RoomRepository(application);
    }

    public LiveData<List<PinSummary>> getLibraries(String userId, String dcr) {
        return repository.getLibraries(userId);
    }

    public LiveData<List<PinSummary>> fetchLibraries(String userId, String dcr) {
        // Gives the same result as getLibraries, because it simply calls it with the same
        // arguments.
        return getLibraries(userId, dcr);
    }

    public void addPinToLibrary(PinSummary library, String dcr) {
        // Inserts the library record as given and does not touch the image count.
        repository.insertLibraryAsync(library);
    }

    /**
     * Recounts the library's images after one was added.
     */
    public void updateTotalImages(String pinId) {
        repository.updateTotalImagesAsync(pinId);
    }

    /**
     * Deletes the user's library.
     */
    public void deleteLibrary(String pinId, String userId) {
        // Passes pinId and userId to the repository together.
        repository.deleteLibraryAsync(pinId, userId);
    }
}
