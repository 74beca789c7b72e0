/*
 * Hosts the main navigation screen and serves as the hub that other screens call for ads, consent,
 * dialogs, remote-config checks and saving data to view models. onCreate measures the screen into
 * screenInfo and inflates the binding. setupAds then requests consent info and loads banner and
 * interstitial ads, and initialize fetches remote config for the version and download-size checks
 * and restores the chosen image mode. Dialog and ad results return through callback fields that
 * each show method stores and the click or ad handlers read later, so only the latest caller of
 * each kind receives a result. Most public entry points return early once the activity is
 * finishing.
 */
package vl.anime.wallpaper.activities;

import android.content.DialogInterface;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import databinding.ActivityMainBinding;

import constants.DialogResult;
import constants.WallpaperTarget;

import callback.ResultCallback;

import entity.ImageItem;
import entity.ItemMode;
import entity.ScreenSize;

import enums.ScreenMode;

import app.model.PinInfo;
import app.model.SavedPin;

import support.AppNavigator;
import app.support.ErrorLogger;
import app.support.ItemConverter;
import app.support.PaletteCache;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import viewmodel.AppViewModel;
import viewmodel.BookmarkViewModel;
import viewmodel.HistoryViewModel;
import viewmodel.ListImageViewModel;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.data.AppPreferences;

import executor.AppExecutors;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts two separate fetchAndActivate calls, and each completion runs its own check
     * independently. The saved image mode is restored synchronously between them.
     */
    protected void initialize() {
        fetchVersionInfo();
        loadSelectedItem(AppPreferences.getInstance(this).getTypeResizeImageV2());
        fetchDownloadSettings();
    }

    /**
     * Image mode currently in use, set by loadSelectedItem or selectItemByKey. It stays null if
     * ItemConverter builds an empty list.
     */
    private ItemMode selectedItem;

    /**
     * Filled in onCreate before super.onCreate. It is read by getStatusBarHeight and
     * computeBannerAdSize.
     */
    ScreenSize screenInfo;

    public ItemMode getSelectedItem() {
        return  selectedItem;
    }

    public  ScreenSize getScreenInfo() {
        return screenInfo;
    }

    /**
     * Returns the measured status bar height in pixels, clamped to 0 if negative. It also returns
     * 0 while screenInfo is unset or on SDKs older than KitKat.
     */
    public int getStatusBarHeight() {

        if (screenInfo == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Math.max(screenInfo.getStatusBarHeight(), 0);
        }
        return 0;
    }

    /**
     * Only logs. Null errors, and messages that UrlValidator.isValid rejects, are dropped
     * silently. Unlike onFetchFailed, it shows no toast.
     */
    public void onFetchCallFailed(@Nullable Throwable e) {

        if (isFinishing()) return;
        if (e == null || !UrlValidator.getInstance().isValid(e.getMessage())) {
            return;
        }
        ErrorLogger.getInstance().logError("Call failed:" + e.getMessage());

    }

    /**
     * A failed remote-config task reaches this method twice: once from the failure listener and
     * once from the complete listener through handleFetchResult. So the toast and the log entry
     * appear for each call.
     */
    public void onFetchFailed(@Nullable Exception e) {

        if (isFinishing()) return;
        if (e == null || !UrlValidator.getInstance().isValid(e.getMessage())) {
            return;
        }
        String failedMessage =  getString(R.string.str_please_open_app_again);
        showToastAsync(failedMessage);
        ErrorLogger.getInstance().logError("Fetch failed:" + e.getMessage());

    }

    /**
     * A new AdView is created on each loadBannerAd. It is paused, resumed and destroyed along with
     * the activity lifecycle.
     */
    private AdView bannerAdView;

    /**
     * The InterstitialAd class is used to load and display interstitial ads.
     */
    private InterstitialAd interstitialAd;

    /**
     * Assigned in requestConsentInfo. The consent callbacks read it, so they depend on that
     * assignment happening first.
     */
    private ConsentInformation consentInformation;

    /**
     * Consent and ad loading start together, so ad requests are not held back until the consent
     * flow ends.
     */
    void setupAds() {
        requestConsentInfo();
        loadRemoteConfigAndBanner();
    }

    /**
     * The defaults cover the keys read later, so getDouble and getString return usable values
     * before any fetch succeeds. For example, version_server_anime falls back to 83, which
     * checkAppVersion treats as current.
     */
    private void setupRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        Map<String, Object> defaultValues = new HashMap<>();
        defaultValues.put("version_server_anime", 83);
        defaultValues.put("package_anime", "vl.anime.wallpaper");
        defaultValues.put("image_medium_800","_c.");
        defaultValues.put("image_large_1024", "_b.");
        defaultValues.put("image_medium_640", "_z.");
        defaultValues.put("image_original","original");
        defaultValues.put("image_small_320","_n.");
        defaultValues.put("image_medium_500",".");
        mFirebaseRemoteConfig.setDefaultsAsync(defaultValues);
        // Its result is not observed here; initialize starts its own fetches with listeners.
        mFirebaseRemoteConfig.fetchAndActivate();
    }
    private void loadRemoteConfigAndBanner() {
        setupRemoteConfig();
        // Without a binding there is no container for the banner, and the interstitial load is
        // skipped as well.
        if (binding == null) return;
        (binding.bannerContainer).post(() -> loadBannerAd());
        // The interstitial is requested right away, in parallel with the posted banner load rather
        // than after it.
        loadInterstitialAd();
    }
    /**
     * Keeps at most one loaded ad in interstitialAd. A load failure, a dismissal or a show failure
     * clears the field, so the next showInterstitialAd call finds it null and requests a fresh ad.
     */
    private void loadInterstitialAd() {
        if (isFinishing()) return;
        InterstitialAd.load(this, getString(R.string.str_ads_interstitial_google_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        String error = "onAdFailedToLoad:" + loadAdError.getMessage();
                        ErrorLogger.getInstance().logMessage(error);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        ErrorLogger.getInstance().logMessage("InterstitialAd");
                        interstitialAd = ad;
                        // The full-screen callback is attached on load, before any show. This way
                        // dismissal and show errors reach the callback stored by
                        // showInterstitialAd.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared because an interstitial ad object can be shown only
                                // once.
                                interstitialAd = null;
                                notifyAdDismissed();
                                ErrorLogger.getInstance().logMessage("onAdDismissedFullScreenContent");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                notifyAdFailed(adError.getMessage());
                                ErrorLogger.getInstance().logMessage("onAdFailedToShowFullScreenContent:" + adError.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * Reports true to the last callback passed to showInterstitialAd. If no callback is stored,
     * the event is dropped.
     */
    void notifyAdDismissed() {
        if (adResultCallback != null) {
            adResultCallback.onResult(true);
        }
    }

    void notifyAdFailed(String message) {
        if (adResultCallback != null) {
            adResultCallback.onFailure(message);
        }
    }
    private void loadBannerAd() {
        if (isFinishing()) return;
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.str_ads_banner));
        if (binding == null) return;
        // Removes the banner from any earlier call, so the container holds only the new AdView.
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(bannerAdView);
        AdSize adSize = computeBannerAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

    }

    private ResultCallback<Boolean> adResultCallback;
    /**
     * Width in pixels divided by density gives the dp width the adaptive size needs. For example,
     * 1080 px at density 2.75 is 392.7, truncated to 392 dp. When screenInfo is unset, it falls
     * back to the resource display metrics.
     */
    private AdSize computeBannerAdSize() {
        float width;
        float density;
        if (screenInfo == null) {
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            width = mDisplayMetrics.widthPixels;
            density = mDisplayMetrics.density;
        } else {
            width = screenInfo.getWidth();
            density = screenInfo.getDensity();
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(width / density));
    }
    /**
     * Load errors are only logged. On success, onConsentFormLoaded decides whether to show the
     * form.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this,
                consentForm -> onConsentFormLoaded(consentForm),
                loadError -> {
                    MainActivity.logConsentError(loadError);
                });
    }

    private static void logConsentError(final FormError loadError) {
        ErrorLogger.getInstance().logMessage("formError" + loadError.getMessage());
    }

    /**
     * Shows the form only while consent status is REQUIRED. After the form closes,
     * onConsentFormFinished loads it again, and this check ends that cycle once the status is no
     * longer REQUIRED.
     */
    private void onConsentFormLoaded(ConsentForm consentForm) {
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            return;
        }
        consentForm.show(MainActivity.this,
                formError -> {
                    onConsentFormFinished(formError);
                });
    }

    /**
     * The form error is ignored. Reloading lets onConsentFormLoaded show the form again if consent
     * is still required.
     */
    private void onConsentFormFinished(@Nullable FormError formError) {
        loadConsentForm();
    }

    /**
     * consentInformation is assigned before the update request, so the success callback can read
     * it.
     */
    private void requestConsentInfo() {
        if (isFinishing()) return;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this) ;
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> onConsentInfoUpdated(),
                formError -> logConsentFormError(formError));
    }

    private static void logConsentFormError(final FormError formError) {
        ErrorLogger.getInstance().logMessage("formError" + formError.getMessage());
    }

    /**
     * A form is loaded only when one is available; otherwise consent handling stops here.
     */
    private void onConsentInfoUpdated() {
        ErrorLogger.getInstance().logMessage("onConsentInfoUpdateSuccess");
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        }
    }

    /**
     * Holds the callback from the most recent showWallpaperDialog call. A later call replaces it,
     * and it is not cleared after a result.
     */
    private ResultCallback<WallpaperTarget> wallpaperResultCallback;
    /**
     * Holds the callback from the most recent showConfirmDialog call. It is replaced the same way
     * and is also not cleared after a result.
     */
    private ResultCallback<DialogResult> dialogResultCallback;

    /**
     * Dismisses the dialog, then reports KEY_POSITIVE_BUTTON to the stored callback. The negative
     * handler below mirrors this with KEY_NEGATIVE_BUTTON.
     */
    private void onConfirmPositive(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        dialog.dismiss();
        notifyDialogResult(DialogResult.KEY_POSITIVE_BUTTON);

    }

    private void onConfirmNegative(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        dialog.dismiss();
        notifyDialogResult(DialogResult.KEY_NEGATIVE_BUTTON);
    }

    /**
     * A null callback means no dialog and no result. The callback is stored before validation so
     * that a rejected title or positive text still reaches it as KEY_CANCEL, without any dialog.
     */
    private void showConfirmDialog(String title, @NonNull String message, @NonNull String positiveText,
                                   @NonNull String negativeText, ResultCallback<DialogResult> resultCallback) {
        if (isFinishing()) return;
        if (resultCallback == null) return;
        this.dialogResultCallback = resultCallback;
        if (!UrlValidator.getInstance().isValid(title) || !UrlValidator.getInstance().isValid(positiveText)) {
            notifyDialogResult(DialogResult.KEY_CANCEL);
            return;
        }
        // The dialog is cancelable by default, and no cancel listener is set. So a back press or
        // an outside touch closes it without the callback receiving any result.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
                onConfirmPositive(dialog, which);
        });
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            onConfirmNegative(dialog, which);
        });
        builder.show();
    }

    /**
     * Does nothing when no dialog callback has been stored yet.
     */
    private void notifyDialogResult(DialogResult result) {
        if (result != null && dialogResultCallback != null) {
            dialogResultCallback.onResult(result);
        }
    }

    /**
     * showWallpaperDialog maps the positive button to home, the negative button to lock, and the
     * neutral button to both screens.
     */
    private void onWallpaperHomeChosen(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        dialog.dismiss();
        notifyWallpaperChoice(WallpaperTarget.KEY_HOME_SCREEN);
    }

    private void onWallpaperLockChosen(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        dialog.dismiss();
        notifyWallpaperChoice(WallpaperTarget.KEY_LOCK_SCREEN);
    }

    private void onWallpaperBothChosen(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        dialog.dismiss();
        notifyWallpaperChoice(WallpaperTarget.KEY_HOME_AND_LOCK_SCREEN);
    }

    private void notifyWallpaperChoice(WallpaperTarget target) {
        if (target != null && wallpaperResultCallback != null) {
            wallpaperResultCallback.onResult(target);
        }
    }

    /**
     * The dialog is not cancelable. Its only button opens the store and finishes the activity.
     */
    private void showUpdateDialog() {
        if(isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_version_update));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.str_this_app_new_version_vv));
        builder.setPositiveButton(getString(R.string.str_update), (dialog, which) -> {
            onUpdateClicked(dialog, which);
        });
        builder.show();
    }

    private void onUpdateClicked(DialogInterface dialog, int which) {
        if(isFinishing()) return;
        AppNavigator.getInstance().openStore(this);
        dialog.dismiss();
        finish();
    }

    /**
     * The dialog is not cancelable. Its only button opens the URL that UrlValidator.toUrl builds
     * from customPackage, then finishes the activity.
     */
    private void showClosedDialog(String customPackage) {
        if(isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.str_this_app_is_closed));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.str_download), (dialog, which) -> {
            onDownloadClicked(customPackage, dialog, which);
        });
        builder.show();
    }

    private void onDownloadClicked(String customPackage, DialogInterface dialog, int which) {
        if(isFinishing()) return;
        AppNavigator.getInstance().openUrl(this, UrlValidator.getInstance().toUrl(customPackage));
        dialog.dismiss();
        finish();
    }

    /**
     * Messages that UrlValidator.isValid rejects are dropped. The toast is run through the
     * activity's AppExecutors executor instead of being shown directly.
     */
    public void showToastAsync(String message) {
        if(isFinishing()) return;
        if (!UrlValidator.getInstance().isValid(message)) return;
        executors.getExecutor().execute(() -> {
            showToast(message);
        });
    }

    /**
     * If the task fails, the error reaches onFetchFailed from both listeners. On success,
     * onVersionFetched runs the version check.
     */
    private void fetchVersionInfo() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(fetchTask -> onVersionFetched(fetchTask)).addOnFailureListener(e -> {
            onFetchFailed(e);
        });
    }

    private void fetchDownloadSettings() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(fetchTask -> onDownloadSettingsFetched(fetchTask)).addOnFailureListener(e -> {
            onFetchFailed(e);
        });
    }

    /**
     * A failed task goes to handleFetchResult instead of the check. On success, RemoteConfigCache
     * is refreshed before checkAppVersion reads the activated values.
     */
    private void onVersionFetched(Task<Boolean> fetchTask) {
        if (!fetchTask.isSuccessful()) {
            handleFetchResult(fetchTask);
            return;
        }
        RemoteConfigCache.getInstance().refresh();
        checkAppVersion();
    }

    private void onDownloadSettingsFetched(Task<Boolean> fetchTask) {
        if (!fetchTask.isSuccessful()) {
            handleFetchResult(fetchTask);
            return;
        }
        RemoteConfigCache.getInstance().refresh();
        applyMaxFileSize();
    }

    /**
     * Values of zero or below fall back to 3 MB. Positive values are truncated, so 5.7 becomes 5
     * and 0.5 becomes 0.
     */
    private void applyMaxFileSize() {
        double maxFileSize = FirebaseRemoteConfig.getInstance().getDouble("max_file_mb_approve_download");
        int maxFileMb = maxFileSize > 0 ? (int) maxFileSize : 3;
        AppPreferences.getInstance(this).setMaxFileMbApprove(maxFileMb);
    }

    /**
     * The two checks run independently, so one fetch can show both dialogs. A version of 84.0
     * truncates to 84 and shows the update dialog; 83 shows nothing.
     */
    private void checkAppVersion() {
        double version = FirebaseRemoteConfig.getInstance().getDouble("version_server_anime");
        if ((int) version > 83) {
            showUpdateDialog();
        }
        // If UrlValidator.isValid rejects the package value, the closed-app check is skipped. Any
        // other value that differs from the built-in package shows the closed dialog.
        String customPackage = FirebaseRemoteConfig.getInstance().getString("package_anime");
        if (!UrlValidator.getInstance().isValid(customPackage)) {
            return;
        }
        if (!customPackage.equals("vl.anime.wallpaper")) {
            showClosedDialog(customPackage);
        }
    }

    /**
     * Only tasks that carry an exception are reported. A failed task with no exception is ignored.
     */
    public void handleFetchResult(Task<Boolean> fetchTask) {
        if (isFinishing()) return;
        if (fetchTask != null && fetchTask.getException() != null) {
            onFetchFailed(fetchTask.getException());
        }
    }

    /**
     * Saves indexId first, then reads it back and repairs it if it is out of range. With 6 modes,
     * a stored 9 or -1 becomes 6 / 2 - 1 = 2, which is saved and selected. An empty list leaves
     * selectedItem unchanged.
     */
    private void loadSelectedItem(int indexId) {
        AppPreferences.getInstance(this).setTypeResizeImageV2(indexId);
        List<ItemMode> list = ItemConverter.getInstance().buildImageModes();
        if (!list.isEmpty()) {
            int indexItem = AppPreferences.getInstance(this).getTypeResizeImageV2();
            if (list.size() <= indexItem || indexItem < 0) {
                indexItem = list.size() / 2 - 1;
                AppPreferences.getInstance(this).setTypeResizeImageV2(indexItem);
            }
            selectedItem = list.get(indexItem);
        }
    }

    // The interstitial is shown only once the request counter passes 2
    public void showInterstitialAd(ResultCallback<Boolean> resultCallback) {
        if (resultCallback == null) return;
        this.adResultCallback = resultCallback;
        String message;
        // The persisted counter grows even when no ad is loaded. Starting from 0 with an ad ready,
        // calls one and two store 1 and 2 and report failure "none ads". The third call stores 3,
        // resets it to 0 and shows the ad, whose outcome arrives through the full-screen callback.
        int countInterstitialAds = AppPreferences.getInstance(this).getCountInterstitialAds();
        countInterstitialAds+=1;
        AppPreferences.getInstance(this).setCountInterstitialAds(countInterstitialAds);
        // With no ad loaded, the caller gets failure "empty" at once, and a new load starts for
        // later calls.
        if (interstitialAd != null) {
            if (countInterstitialAds > 2) {
                AppPreferences.getInstance(this).setCountInterstitialAds(0);
                interstitialAd.show(MainActivity.this);
                return;
            }
            message = "none ads";
        } else {
            message = "empty";
            loadInterstitialAd();
        }
        notifyAdFailed(message);
    }

    /**
     * Dismissing the dialog without pressing a button reports nothing to the stored callback.
     */
    public void showWallpaperDialog(ResultCallback<WallpaperTarget> resultCallback) {
        if(isFinishing()) return;
        if (resultCallback == null) return;
        this.wallpaperResultCallback = resultCallback;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_set_wallpaper_for));
        builder.setPositiveButton(getString(R.string.str_home_screen), (dialog, which) -> {
            onWallpaperHomeChosen(dialog, which);
        });
        builder.setNegativeButton(getString(R.string.str_lock_screen), (dialog, which) -> {
            onWallpaperLockChosen(dialog, which);
        });
        builder.setNeutralButton(getString(R.string.str_home_and_lock_screen), (dialog, which) -> {
            onWallpaperBothChosen(dialog, which);
        });
        builder.show();
    }


    /**
     * The whole list is saved to ListImageViewModel, even when empty. Only a non-null first item is also
     * saved as pin history under filterValue.
     */
    public void saveImageList(List<ImageItem> list, String filterValue) {
        if (isFinishing()) return;
        if (list == null) return;
        // ViewModelProvider on this activity returns the same activity-scoped ListImageViewModel
        // on every call. So other owners that use this activity as their scope see the same
        // images.
        ViewModelProvider provider = new ViewModelProvider(this);
        ListImageViewModel listImageViewModel =  provider.get(ListImageViewModel.class);
        listImageViewModel.setImages(list);
        if (list.isEmpty() || list.get(0) == null) return;
        ImageItem image = list.get(0);
        if (image == null) return;
        saveToHistory(image, filterValue);
    }

    /**
     * Copies the item's fields into a new PinInfo and passes it to HistoryViewModel together with
     * filterValue.
     */
    private void saveToHistory(ImageItem image, String filterValue) {
                    if (isFinishing()) return;
                    PinInfo history = new PinInfo();
                    history.setCount(image.getCount());
                    history.setImageLink(image.getImageLink());
                    history.setThumbLink(image.getThumbLink());
                    history.setExtra(image.getExtra());
                    history.setIdPin(image.getIdPin());
                    history.setName(image.getName());
                    history.setDescription(image.getDescription());
                    history.setPackageName(image.getPackageName());
                    ViewModelProvider provider = new ViewModelProvider(this);
                    HistoryViewModel historyViewModel =  provider.get(HistoryViewModel.class);
                    historyViewModel.savePin(history, filterValue);
    }

    /**
     * Executor that showToastAsync uses to run its toasts.
     */
    private final AppExecutors executors = new AppExecutors();

    /**
     * Links rejected by UrlValidator are ignored.
     */
    public void saveBannerUrl(String url) {
        if (isFinishing()) return;
        if (!UrlValidator.getInstance().isValid(url)) return;
        ViewModelProvider provider = new ViewModelProvider(this);
        AppViewModel appViewModel = provider.get(AppViewModel.class);
        appViewModel.setBannerUrl(url);
    }

    public void saveBookmarks(List<SavedPin> list, String filterValue) {
        if (isFinishing()) return;
        // Null and empty lists are ignored here, unlike saveImageList, which stores an empty list.
        if (list == null || list.isEmpty()) return;
        ViewModelProvider provider = new ViewModelProvider(this);
        BookmarkViewModel bookmarkViewModel = provider.get(BookmarkViewModel.class);
        bookmarkViewModel.saveBookmarks(list, filterValue);
    }

    // removing a bookmark
    public void deleteBookmark(String idBookmark) {
        if (isFinishing()) return;
        // Ids that UrlValidator.isValid rejects are ignored.
        if (!UrlValidator.getInstance().isValid(idBookmark)) return;
        ViewModelProvider provider = new ViewModelProvider(this);
        BookmarkViewModel bookmarkViewModel = provider.get(BookmarkViewModel.class);
        bookmarkViewModel.deleteBookmark(idBookmark);
    }

    /**
     * The same string fills all five params, and the bundle is logged under three event names. So
     * one selection is recorded as three analytics events.
     */
    void logItemAnalytics(String itemSelect) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemSelect);
        bundle.putString(FirebaseAnalytics.Param.CONTENT, itemSelect);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemSelect);
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, itemSelect);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemSelect);
        mFirebaseAnalytics.logEvent("select_item", bundle);
        mFirebaseAnalytics.logEvent("view_item", bundle);
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    public void logItemSelected(String itemSelect) {
        if (isFinishing()) return;
        logItemAnalytics(itemSelect);
    }

    /**
     * A null key falls back to the saved index. Otherwise, a linear search selects and saves the
     * position of the first mode whose key matches. An unmatched key leaves both selectedItem and
     * the saved index unchanged.
     */
    public void selectItemByKey(ScreenMode key) {
        if (key == null) {
            loadSelectedItem(AppPreferences.getInstance(this).getTypeResizeImageV2());
            return;
        }
        List<ItemMode> list = ItemConverter.getInstance().buildImageModes();
        if (!list.isEmpty()) {
            int indexItem = 0;
            for (ItemMode item: list) {
                if (item.getKey() == key) {
                    selectedItem = item;
                    AppPreferences.getInstance(this).setTypeResizeImageV2(indexItem);
                    break;
                } else {
                    indexItem+=1;
                }
            }
        }
    }

    /**
     * Called from onDestroy. Besides releasing the ads, it clears the PaletteCache singleton.
     */
    protected void releaseAds() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        PaletteCache.getInstance().clear();
        interstitialAd = null;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Assigned in onCreate after super.onCreate. loadRemoteConfigAndBanner and loadBannerAd both
     * check it for null.
     */
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Measured before super.onCreate and before any ad or fragment code reads screenInfo.
        screenInfo = new ScreenSize();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenInfo.setDensity(displayMetrics.density);

        // On API 30 and above, the window bounds give the full window size. The top system-bar
        // inset, ignoring visibility, is used as the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            final Rect bounds = windowMetrics.getBounds();
            final WindowInsets windowInsets = windowMetrics.getWindowInsets();
            final Insets systemBarInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenInfo.setWidth(bounds.width());
            screenInfo.setHeight(bounds.height());
            screenInfo.setStatusBarHeight(systemBarInsets.top);
        } else {
            // Read before getRealMetrics refills displayMetrics with the full display size.
            int usableHeight = displayMetrics.heightPixels ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            }
            int realHeight = displayMetrics.heightPixels;
            // Keeps the larger of the two heights. For example, usable 1920 with real 2040 gives
            // 2040.
            if (realHeight > usableHeight) {
                usableHeight += (realHeight - usableHeight);
            }
            screenInfo.setHeight(usableHeight);

            // Below API 30, the status bar height comes from the platform dimen resource. If that
            // resource is missing, the status bar height is left unset.
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarId > 0) {
                screenInfo.setStatusBarHeight(getResources().getDimensionPixelSize(statusBarId));
            }
            // Read after getRealMetrics, so on API 17 and above this is the full display width.
            screenInfo.setWidth(displayMetrics.widthPixels);
        }
       ErrorLogger.getInstance().logMessage("size:" + screenInfo.getWidth() + "_" + screenInfo.getHeight());
        // The theme is set before super.onCreate so it applies to the views the activity creates.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Ads start only after the binding exists, because the banner is placed in
        // bannerContainer.
        setupAds();
        initialize();
    }

    @Override
    protected void onDestroy() {
        ErrorLogger.getInstance().logMessage("Destroy Activity: " + this.getClass().getSimpleName());
        releaseAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume, matching the
        // lifecycle order.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates the up button to the NavController of nav_main_fragment.
        return Navigation.findNavController(this, R.id.nav_main_fragment)
                .navigateUp();
    }

    public void showOpenAppDialog(ResultCallback<DialogResult> resultCallback) {
        if(isFinishing()) return;
        if (resultCallback == null) return;
        String title = getString(R.string.str_open_app);
        String descriptionMessage = getString(R.string.str_would_you_like_to_vvv_v2);
        String cancelText = getString(R.string.str_no);
        String confirmText = getString(R.string.str_yes);
        // The strings go to showConfirmDialog, which stores the callback and checks the title and
        // the third argument with UrlValidator before building the dialog.
        showConfirmDialog(title, descriptionMessage, cancelText, confirmText,  resultCallback);
    }

    public void showRateDialog(ResultCallback<DialogResult> resultCallback) {
        if(isFinishing()) return;
        if (resultCallback == null) return;
        String title = getString(R.string.str_rate_us);
        String descriptionMessage = getString(R.string.str_rate_us_if_vvv);
        String cancelText = getString(R.string.str_no);
        String confirmText = getString(R.string.str_yes);
        // Follows the same flow as showOpenAppDialog, using the rate-us strings.
        showConfirmDialog(title, descriptionMessage, cancelText, confirmText,  resultCallback);
    }

    public void showFeedbackDialog(ResultCallback<DialogResult> resultCallback) {
        if(isFinishing()) return;
        if (resultCallback == null) return;
        String title = getString(R.string.str_feedback);
        String descriptionMessage = getString(R.string.str_we_love_vvv);
        String cancelText = getString(R.string.str_no);
        String confirmText = getString(R.string.str_yes);
        // Follows the same flow as showOpenAppDialog, using the feedback strings.
        showConfirmDialog(title, descriptionMessage, cancelText, confirmText,  resultCallback);
    }
}
