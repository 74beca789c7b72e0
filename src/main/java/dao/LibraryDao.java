package dao;

import androidx.lifecycle.LiveData;

import app.model.PinSummary;

import java.util.List;

/**
 * Declares per-user library reads and inserts, deletion by pin and user, and recounting a pin's
 * stored image total.
 */
public interface LibraryDao {
    void deleteByIdAndUser(String idPin, String userId);

    void updateTotalImages(String idPin);

    LiveData<List<PinSummary>> getLibraries(String userId);

    void insert(PinSummary library);

}
