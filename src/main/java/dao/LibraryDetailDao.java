package dao;

import androidx.lifecycle.LiveData;

import app.model.PinDetail;

import java.util.List;

/**
 * Declares reading, inserting and deleting the detail rows that share one pin id.
 */
public interface LibraryDetailDao {

    LiveData<List<PinDetail>> getLibraryDetails(String idPin);

    void deleteByPinId(String idPin);

    void insert(PinDetail detail);

}
