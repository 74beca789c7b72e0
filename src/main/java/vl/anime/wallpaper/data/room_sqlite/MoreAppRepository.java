/*
 * Keeps a local copy of other-app entries in MyOtherRoomDatabase. Writes and the clear-all are
 * queued on the disk I/O executor from AppExecutors, while getMoreApps hands back the DAO's
 * LiveData so observers see the table as it changes.
 */
package vl.anime.wallpaper.data.room_sqlite;

import android.app.Application;

import androidx.lifecycle.LiveData;

import dao.ItemDao;

import app.model.AppInfo;

import java.util.List;

import executor.AppExecutors;

public class MoreAppRepository {
    private final AppExecutors executor = new AppExecutors();
    private final ItemDao moreAppDao;

    public MoreAppRepository(Application application) {
        MyOtherRoomDatabase db = MyOtherRoomDatabase.getDatabase(application);
        moreAppDao = db.getMoreAppDao();
    }

    private void deleteAllSync() {
        if (moreAppDao != null) {
            moreAppDao.deleteAll();
        }
    }

    /**
     * A null list is skipped silently, so callers get no signal that nothing was written.
     */
    private void insertAllSync(List<AppInfo> datas) {
        if (moreAppDao != null && datas != null) {
            moreAppDao.insert(datas);
        }
    }

    public void deleteAllAsync() {
        executor.getDiskIO().execute(this::deleteAllSync);
    }

    public LiveData<List<AppInfo>> getMoreApps() {
        return moreAppDao.getItems();
    }

    public void insertAllAsync(List<AppInfo> datas) {
        executor.getDiskIO().execute(() -> insertAllSync(datas));
    }

}
