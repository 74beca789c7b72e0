/*
 * Reads, adds and removes a library's images by passing each call to a repository it builds from
 * the Application.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.PinDetail;

import java.util.List;

import vl.anime.wallpaper.data.room_sqlite.RoomRepository;

/**
 * The images inside a library (tableDetailLibrariesModel).
 */
public class LibrariesViewModel extends AndroidViewModel {
    private final RoomRepository repository;

    public LibrariesViewModel(@NonNull Application application) {
        super(application);
        repository = new RoomRepository(application);
    }

    public LiveData<List<PinDetail>> loadLibraryImages(String pinId, String dcr) {
        // pinId is handed to the repository unchanged as the only key.
        return repository.getDetailLibraries(pinId);
    }

    public void addPinToLibrary(PinDetail detail, String dcr) {
        // Only inserts the record; nothing here recounts the library, which is what
        // LibraryActionViewModel.updateTotalImages requests.
        repository.insertDetailLibraryAsync(detail);
    }

    /**
     * Deletes every image of the library.
     */
    public void clearLibrary(String pinId) {
        // Keyed by the same pinId that loadLibraryImages reads.
        repository.deleteDetailLibrariesAsync(pinId);
    }
}
