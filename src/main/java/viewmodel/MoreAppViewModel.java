/*
 * Reads, saves and clears the cached app list through a MoreAppRepository created from the
 * Application.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.AppInfo;

import java.util.List;

import vl.anime.wallpaper.data.room_sqlite.MoreAppRepository;

/**
 * The recommended apps cached in tableMoreAppModel.
 */
public class MoreAppViewModel extends AndroidViewModel {
    private final MoreAppRepository repository;

    public MoreAppViewModel(@NonNull Application application) {
        super(application);
        repository = new MoreAppRepository(application);
    }

    public LiveData<List<AppInfo>> getApps(String dr) {
        // Returns the repository's LiveData unchanged.
        return repository.getMoreApps();
    }

    public void saveAppList(List<AppInfo> apps, String dr) {
        // Passes the whole list on in one call.
        repository.insertAllAsync(apps);
    }

    public void clearApps() {
        // Calls deleteAllAsync with no arguments, so nothing here limits what it removes.
        repository.deleteAllAsync();
    }
}
