/*
 * Exposes the banner link as read-only LiveData, so only setBannerUrl changes it.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the thumbnail link of the last viewed image, which the home screen shows as its banner.
 */
public class AppViewModel extends ViewModel {
    private final MutableLiveData<String> bannerUrl = new MutableLiveData<>();

    public LiveData<String> getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String url) {
        // setValue must run on the main thread, and observers then receive the new link.
        bannerUrl.setValue(url);
    }
}
