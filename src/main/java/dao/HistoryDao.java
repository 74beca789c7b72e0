package dao;

import androidx.lifecycle.LiveData;

import app.model.PinInfo;

import java.util.List;

/**
 * Declares observing, clearing, and single-entry inserting of the history table.
 */
public interface HistoryDao {
    LiveData<List<PinInfo>> getHistory();

    void deleteAll();

    void insert(PinInfo pin);


}
