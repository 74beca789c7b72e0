package dao;

import androidx.lifecycle.LiveData;

import app.model.AppInfo;

import java.util.List;

/**
 * Item rows: observed reads, bulk insert and clear-all.
 */
public interface ItemDao {
    LiveData<List<AppInfo>> getItems();

    void deleteAll();

    void insert(List<AppInfo> apps);


}
