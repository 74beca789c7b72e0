/*
 * Keeps the list in MutableLiveData and exposes it as read-only LiveData, so only setImages can
 * replace it.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import entity.ImageItem;

import java.util.List;

/**
 * The image list a screen hands to the viewer before opening it.
 */
public class ListImageViewModel extends ViewModel {
    private final MutableLiveData<List<ImageItem>> images = new MutableLiveData<>();

    public void setImages(List<ImageItem> list) {
        // setValue stores the list reference itself and must run on the main thread.
        images.setValue(list);
    }

    public LiveData<List<ImageItem>> getImages() {
        return images;
    }
}
