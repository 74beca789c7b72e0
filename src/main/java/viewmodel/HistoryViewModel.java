/*
 * Adds, reads and clears the viewing history by passing each call to a repository built from the
 * Application.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.PinInfo;

import java.util.List;

import vl.anime.wallpaper.data.room_sqlite.RoomRepository;

/**
 * Viewed images (tableHistoryModel).
 */
public class HistoryViewModel extends AndroidViewModel {
    private final RoomRepository repository;

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        repository = new RoomRepository(application);
    }

    public void savePin(PinInfo pin, String filterValue) {
        // One pin per call, passed on as given.
        repository.insertHistoryAsync(pin);
    }

    public LiveData<List<PinInfo>> loadHistory(String dcr) {
        // Returns the repository's LiveData as is; no filtering happens here.
        return repository.getHistory();
    }

    public void clearHistory() {
        repository.clearHistoryAsync();
    }
}
