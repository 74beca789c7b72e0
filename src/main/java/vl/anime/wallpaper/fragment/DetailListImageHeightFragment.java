/*
 * Shows a swipeable pager of images with a top bar of actions for the selected page: favorite, set
 * as wallpaper, share, download, add to library, zoom, history and a list of similar albums.
 * Selecting a page stores the image in currentImage and its full link in currentLink, and most
 * actions read those two fields rather than taking arguments. Setting a wallpaper goes from
 * download to cache, to a UCrop screen, to WallpaperManager, and falls back to the system chooser
 * when that throws. Share and download first show an interstitial ad, and download then asks for
 * storage permission, saves to Pictures and copies to the gallery. When a
 * RecoverableSecurityException is caught, pendingAction records which flow to run again once the
 * user grants access.
 */
package vl.anime.wallpaper.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import cb.DetailBinding;

import constants.WallpaperTarget;

import db.PendingAction;

import listener.ResultCallback;

import entity.ImageItem;
import entity.ScreenSize;

import model.Album;

import app.model.SavedPin;

import app.support.ErrorLogger;
import app.support.PermissionHelper;
import app.support.RemoteConfigCache;
import app.support.ShareHelper;
import app.support.UrlValidator;
import app.support.ViewClickListener;
import app.support.WallpaperSaver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import viewmodel.BookmarkViewModel;
import viewmodel.ListImageViewModel;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.ImgsTagDataFetcher;

import app.pagestore.ImagePagerAdapter;

/**
 * Supplies ListImageViewModel through getViewModelClass; the image list that view model publishes
 * is what fills the pager.
 */
public class DetailListImageHeightFragment extends BaseFragment<ListImageViewModel> {

    /**
     * Its item list decides which image a pager position maps to in onPageSelected and whether
     * updateSimilarList resubmits.
     */
    private ImagePagerAdapter adapter;
    /**
     * Stays null until a page has been selected, and every action that reads it returns early
     * while it is null.
     */
    private ImageItem currentImage;
    /**
     * Set by the target dialog in chooseWallpaperTarget and read only by applyWallpaper, after the
     * download and crop have finished.
     */
    private WallpaperTarget wallpaperTarget = WallpaperTarget.KEY_HOME_AND_LOCK_SCREEN;
    /**
     * Holds the URL that downloadForSetWallpaper and reloadCurrent download, so it has to be set
     * before either runs; the page change, downloadCurrent and downloadImage all write it.
     */
    private String currentLink;
    /**
     * Row last picked in the album dialog. It starts at 0 and is not reset when a new dialog
     * opens, so onAlbumConfirmed reads the value from the last pick.
     */
    private int selectedIndex;
    /**
     * Bookmark rows delivered by BookmarkViewModel; isFavorite searches them to decide the heart
     * icon.
     */
    private List<SavedPin> savedList = new ArrayList<>();
    /**
     * Albums fetched for the info button; index i here matches title i in the album dialog.
     */
    private List<Album> albumList = new ArrayList<>();
    /**
     * Replaced on every showAdThen call, so the ad result goes only to the action of the most
     * recent button press.
     */
    private callback.ResultCallback<Boolean> afterAdCallback;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Records which flow to repeat after the user grants access through a
     * RecoverableSecurityException prompt. Any value other than share or wallpaper repeats the
     * plain download.
     */
    private PendingAction pendingAction = PendingAction.KEY_DOWNLOAD_WITH_PATH_FOLDER_DEFAULT;
    /**
     * Non-null only between onCreateView and onDestroyView; UI helpers check it because download
     * callbacks can arrive after the view is gone.
     */
    DetailBinding binding;

    /**
     * Receives the result of the system "set as" chooser, and shows a toast only on RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> setWallpaperLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSetWallpaperResult);
    /**
     * Launches the access prompt from a RecoverableSecurityException; onIntentSenderResult then
     * repeats the flow named by pendingAction.
     */
    private final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onIntentSenderResult);
    /**
     * Asks for the storage permissions chosen in requestStoragePermissions.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                // This flag lives on the callback object, which persists across launches.
                boolean allPermissionsGranted = true;
                @Override
                public void onActivityResult(Map<String, Boolean> grantResults) {
                    // Reset on each result so that a denial in an earlier request does not carry
                    // over into this one.
                    allPermissionsGranted = true;
                    for (Map.Entry<String, Boolean> entry : grantResults.entrySet()) {
                        // A null value is skipped and only an explicit false counts as a denial,
                        // so {write: true, read: false} leads to the settings dialog.
                        if (entry.getValue() != null && !entry.getValue()) {
                            allPermissionsGranted = false;
                        }
                    }
                    // Once granted, the download is retried through reloadCurrent with the link
                    // that downloadCurrent stored.
                    if (allPermissionsGranted) {
                        reloadCurrent();
                    } else {
                        showPermissionDialog();
                    }

                }
            });
    /**
     * Receives the UCrop result; onCropResult turns the cropped file into the wallpaper.
     */
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCropResult);

    /**
     * Releases the adapter before dropping the reference and empties the album list before nulling
     * it; after this, isFavorite and the album dialog see no data.
     */
    @Override
    protected void releaseResources() {
        if (savedList != null) {
            savedList = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
    }

    @Override
    protected Class<ListImageViewModel> getViewModelClass() {
        return ListImageViewModel.class;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void loadData() {
        // The view model can be null here, and without it there is nothing to observe.
        if (viewModel == null) {
            return;
        }
        // Observed with the view as lifecycle owner, once per view: a repeated call replaces the
        // earlier observer. Callers guard on adapter and binding.
        viewModel.getImages().removeObservers(getViewLifecycleOwner());
        viewModel.getImages().observe(getViewLifecycleOwner(), this::updateSimilarList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView reads binding, so it has to be inflated first.
        binding = DetailBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }

    /**
     * Clears the pager's adapter so the pager stops referencing it, then nulls binding so late
     * download and ad callbacks skip their UI updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageChangeCallback = null;
        binding.imagePager.setAdapter(null);
        binding = null;
    }

    /**
     * The order is: place the top bar, hide the loader, attach the adapter, wire the buttons, then
     * register the page callback that fills currentImage.
     */
    private void setupView() {
        if (getHostActivity() == null) return;
        if (binding == null) return;

        applyTopMargin();
        setLoadingVisible(false);

        // The existing adapter is only reused when neither flag is set
        adapter = RemoteConfigCache.getInstance().isFetched() || RemoteConfigCache.getInstance().isReady() || adapter == null ? new ImagePagerAdapter() : adapter;
        // The thumb URL is set on every view build, whether the adapter is new or reused.
        adapter.setThumbUrl(getThumbUrl());
        binding.imagePager.setAdapter(adapter);

        setupClickListeners();
        addPageChangeListener();
    }

    /**
     * Pushes the top bar below the status bar, for example a 72-pixel status bar gives a 72-pixel
     * top margin. The cast to ConstraintLayout.LayoutParams requires the top bar to sit in a
     * ConstraintLayout, and the host must be MainActivity.
     */
    private void applyTopMargin() {
        if (getHostActivity() == null) return;
        if (binding == null) return;

        int statusBarHeight = ((MainActivity) getHostActivity()).getStatusBarHeight();
        if (binding.topBar.getLayoutParams() != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.topBar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            binding.topBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every button uses ViewClickListener and its onSingleClick; the actions themselves live in
     * the methods called here.
     */
    private void setupClickListeners() {
        if (binding == null) return;

        binding.historyButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                openHistory();
            }
        });

        binding.favoriteButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                toggleFavorite();
            }
        });

        binding.wallpaperButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                chooseWallpaperTarget();
            }
        });

        binding.zoomButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                openZoom();
            }
        });

        binding.shareButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                showAdThenShare();
            }
        });

        binding.libraryButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                openCreateLibraryCurrent();
            }
        });

        binding.downloadButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                showAdThenDownload();
            }
        });

        binding.backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (getHostActivity() != null) {
                    getHostActivity().onBackPressed();
                }
            }
        });

        // Albums are loaded only after a remote config fetch, so the album source used by
        // loadAlbums is current.
        binding.infoButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (currentImage == null) {
                    return;
                }
                fetchRemoteConfig(currentImage.getIdImage());
            }
        });
    }

    /**
     * Fills the pager from the view model. An empty pager takes any list; a filled pager is
     * resubmitted only when the size changes. For example, 20 shown and 40 emitted resubmits,
     * while 20 emitted with different items is ignored. Each submit also starts observing
     * bookmarks.
     */
    private void updateSimilarList(List<ImageItem> data) {
        if (adapter == null) return;
        if (adapter.getItems() == null) {
            return;
        }
        // The size comparison uses a snapshot of the adapter's items.
        List<ImageItem> currentList = new ArrayList<>(this.adapter.getItems());
        if (currentList.isEmpty()) {
            submitList(data);
            observeSavedList();
            return;
        }
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        if (data.size() != currentList.size()) {
            submitList(data);
            observeSavedList();
        }
    }

    /**
     * A null list is dropped so the adapter keeps its current pages.
     */
    private void submitList(List<ImageItem> items) {
        if (items == null) return;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /** The shown page's heart follows the stored rows as they arrive. */
    private void setSavedList(List<SavedPin> list) {
        savedList = list;
        if (currentImage != null) updateFavoriteIcon(isFavorite(currentImage.getIdImage()));
    }

    /**
     * The id must pass isValidUrl before any lookup. The match is exact string equality against
     * each stored row's image id, and the loop runs over a copy of the stored rows.
     */
    private boolean isFavorite(String idImage) {
        if (!UrlValidator.getInstance().isValidUrl(idImage)) return false;
        if (savedList == null) return false;
        if (savedList.isEmpty()) return false;
        List<SavedPin> copyList = new ArrayList<>(savedList);
        for (SavedPin pin : copyList) {
            if (pin.getIdImage().equals(idImage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bookmark view model is scoped to the host activity, so the rows are shared with other
     * screens. The observer is tied to the view lifecycle and stops when the view is destroyed.
     */
    private void observeSavedList() {
        if (getHostActivity() == null) return;
        String link = RemoteConfigCache.getInstance().getDcr();
        new ViewModelProvider(getHostActivity())
                .get(BookmarkViewModel.class)
                .getBookmarks(link)
                .observe(getViewLifecycleOwner(), this::setSavedList);
    }

    /**
     * The callback is kept in a field so onDestroyView can drop it; negative positions are
     * filtered out before the fragment's own onPageSelected runs.
     */
    private void addPageChangeListener() {
        if (binding == null) return;

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0) return;
                DetailListImageHeightFragment.this.onPageSelected(position);
            }

        };
        binding.imagePager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Turns the selected position into the current image. A position at or past the list end calls
     * loadData again instead of showing anything. The counter is 1-based, so position 0 of 12
     * items shows "1/12".
     */
    private void onPageSelected(int position) {
        if (position < 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (adapter.getItems() == null) {
            return;
        } else if (adapter.getItems().isEmpty()) {
            return;
        }
        if (binding == null) return;
        List<ImageItem> imageItems = adapter.getItems();
        if (imageItems.size() <= position) {
            loadData();
            return;
        }
        if (imageItems.get(position) == null) return;
        binding.pageCounter.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, imageItems.size()));
        currentImage = imageItems.get(position);
        // Wallpaper and reload flows download this link, so it follows every page change.
        currentLink = currentImage.getLinkImg();
        updateFavoriteIcon(isFavorite(currentImage.getIdImage()));
        ErrorLogger.getInstance().logMessage(currentImage.getIdImage() + " ------- link: " + currentLink + "  -------  " + currentImage.getLinkThumb());

        // Only the first page saves its thumbnail link as the home banner.
        if (position == 0) {
            saveBannerUrl(currentImage);
        }
    }

    /**
     * Passes only the thumbnail link to MainActivity; the host must be MainActivity for the cast.
     */
    private void saveBannerUrl(ImageItem imageItem) {
        if (getHostActivity() == null || imageItem == null) {
            return;
        }
        ((MainActivity) getHostActivity()).saveBannerUrl(imageItem.getLinkThumb());
    }

    /**
     * Filled heart for a favorite, outline otherwise.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        if (binding == null) return;
        binding.favoriteButton.setImageResource(isFavorite ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
    }

    /**
     * Cancelling the chooser gives no feedback; only success shows the updated toast.
     */
    private void onSetWallpaperResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (getContext() == null) return;

            if (getHostActivity() == null) return;
            ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_wallpaper_updated));
        }
    }

    /**
     * Runs once the user grants access, repeating the flow recorded in pendingAction. Share
     * downloads the current image again, wallpaper downloads currentLink again, and anything else
     * reloads through downloadImage. A declined prompt does nothing.
     */
    private void onIntentSenderResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (pendingAction == PendingAction.KEY_URI_AND_SHARE_IMAGE) {
                downloadCurrentForShare();
            } else if (pendingAction == PendingAction.KEY_URI_AND_SET_WALLPAPER) {
                downloadForSetWallpaper();
            } else {
                reloadCurrent();
            }
        }
    }

    /**
     * A successful crop with no data reports a failed download. Otherwise the output file path is
     * wrapped in a content URI through FileProvider with the authority string shown, and the
     * crop's pixel size is passed on for suggestDimensions.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (getContext() == null) return;

            Intent data = result.getData();
            if (data == null) {
                if (getHostActivity() == null) return;
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_download_failed));
                return;
            }
            Uri uri = UCrop.getOutput(data);
            int w = UCrop.getOutputImageWidth(data);
            int h = UCrop.getOutputImageHeight(data);
            if (uri == null) return;
            if (uri.getPath() == null) return;
            File file = new File(uri.getPath());
            if (getContext() == null) return;
            applyWallpaper(FileProvider.getUriForFile(getContext(), "vl.anime.wallpaper.provider", file), w, h);
        }
    }

    /**
     * On API 28 and below both write and read storage permissions are requested; on newer versions
     * only read. When PermissionHelper reports nothing to request, the download starts at once
     * through reloadCurrent.
     */
    private void requestStoragePermissions() {
        if (getContext() == null) return;
        String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ?
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        boolean shouldRequest = PermissionHelper.getInstance().shouldRequestPermissions(getContext(), permissions);
        if (shouldRequest) {
            permissionLauncher.launch(permissions);
        } else {
            reloadCurrent();
        }
    }

    /**
     * Shares only after the ad: a dismissal shares, a failed ad still shares, and an explicit
     * false does nothing.
     */
    private void showAdThenShare() {
        showAdThen(new callback.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean adDismissed) {
                // An explicit false stops here, while onFailure below still goes ahead with the
                // share.
                if (adDismissed != null && adDismissed) {
                    downloadCurrentForShare();
                }
            }

            @Override
            public void onFailure(String message) {
                downloadCurrentForShare();
            }
        });
    }

    /**
     * Same pattern as sharing, ending in downloadCurrent and its permission check.
     */
    private void showAdThenDownload() {
        showAdThen(new callback.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean adDismissed) {
                // An explicit false stops here, while onFailure below still goes ahead with the
                // download.
                if (adDismissed != null && adDismissed) {
                    downloadCurrent();
                }
            }

            @Override
            public void onFailure(String message) {
                downloadCurrent();
            }
        });
    }

    /**
     * Stores the follow-up before the ad is shown. The ad's result is routed through
     * notifyAdDismissed and notifyAdFailed, which read the field when the ad finishes, not when it
     * started.
     */
    private void showAdThen(callback.ResultCallback<Boolean> callback) {
        if (getHostActivity() == null || callback == null) return;
        this.afterAdCallback = callback;
        ((MainActivity) getHostActivity()).showInterstitialAd(new callback.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean adDismissed) {
                notifyAdDismissed(adDismissed);
            }

            @Override
            public void onFailure(String message) {
                notifyAdFailed(message);
            }
        });
    }

    /**
     * Forwards to whichever follow-up is stored at that moment; with none stored the result is
     * dropped.
     */
    private void notifyAdDismissed(boolean adDismissed) {
        if (afterAdCallback != null) {
            afterAdCallback.onResult(adDismissed);
        }
    }

    private void notifyAdFailed(String message) {
        if (afterAdCallback != null) {
            afterAdCallback.onFailure(message);
        }
    }

    /**
     * Fallback when applyWallpaper cannot write the wallpaper itself. It offers the image through
     * ACTION_ATTACH_DATA in a chooser and grants URI read and write access to each activity the
     * package manager resolves for it. The loader is hidden whether or not the chooser opens.
     */
    private void openWallpaperChooser(Uri uri) {
        if (uri != null && getHostActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            Intent chooser = Intent.createChooser(intent, getString(R.string.str_set_as_wallpaper));
            List<ResolveInfo> resInfoList = getHostActivity().getPackageManager()
                    .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getHostActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            setWallpaperLauncher.launch(chooser);
        }
        setLoadingVisible(false);
    }

    /**
     * Downloads the link to the cache and hands the resulting URI to ShareHelper. On Q and above a
     * RecoverableSecurityException asks for access and records share as the flow to repeat; other
     * errors are toasted and logged.
     */
    private void downloadForShare(String link) {
        if (binding == null) return;

        if (!UrlValidator.getInstance().isValidUrl(link)) return;
        if (binding.loadingView.getContext() == null) return;
        setLoadingVisible(true);
        WallpaperSaver.getInstance().downloadToCache(link, binding.loadingView.getContext(), new ResultCallback<Uri, Exception>() {
            @Override
            public void onSuccess(Uri uri) {
                if (uri == null) {
                    setLoadingVisible(false);
                    return;
                }
                if (getContext() == null) {
                    setLoadingVisible(false);
                    return;
                }
                ShareHelper.getInstance().shareUri(getHostActivity(), uri, getString(R.string.str_share_image));
                setLoadingVisible(false);
            }

            @Override
            public void onError(Exception exception) {
                // When the host is gone or finishing, the error is dropped without touching the
                // UI.
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (exception == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (exception instanceof RecoverableSecurityException) {
                        RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) exception;
                        IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                        requestRecoverableAccess(intentSender, PendingAction.KEY_URI_AND_SHARE_IMAGE);
                        return;
                    }
                }
                ((MainActivity) getHostActivity()).showToastAsync(exception.getMessage());
                ErrorLogger.getInstance().logError(exception.getMessage());
            }
        });
    }

    /**
     * Downloads currentLink, not a parameter, so callers must set it first, as
     * downloadCurrentForWallpaper does. The loader is hidden before the crop screen opens.
     */
    private void downloadForSetWallpaper() {
        if (binding == null) return;

        if (!UrlValidator.getInstance().isValidUrl(currentLink)) return;
        if (binding.loadingView.getContext() == null) return;
        setLoadingVisible(true);
        WallpaperSaver.getInstance().downloadToCache(currentLink, binding.loadingView.getContext(), new ResultCallback<Uri, Exception>() {
            @Override
            public void onSuccess(Uri uri) {
                setLoadingVisible(false);
                if (uri == null) {
                    return;
                }
                startCrop(uri);
            }

            @Override
            public void onError(Exception exception) {
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (exception == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (exception instanceof RecoverableSecurityException) {
                        RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) exception;
                        IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                        // Recording the wallpaper flow makes onIntentSenderResult call this method
                        // again after access is granted.
                        requestRecoverableAccess(intentSender, PendingAction.KEY_URI_AND_SET_WALLPAPER);
                        return;
                    }
                }
                ((MainActivity) getHostActivity()).showToastAsync(exception.getMessage());
                ErrorLogger.getInstance().logError(exception.getMessage());
            }
        });
    }

    /**
     * The first stage of the download button: fetch to Pictures, then copy to the gallery through
     * saveToGallery. Storing the link in currentLink lets reloadCurrent retry the same image after
     * a permission or access prompt.
     */
    private void downloadImage(String link) {
        if (binding == null) return;

        if (!UrlValidator.getInstance().isValidUrl(link)) return;
        if (binding.loadingView.getContext() == null) return;
        currentLink = link;
        setLoadingVisible(true);
        WallpaperSaver.getInstance().downloadToPictures(currentLink, binding.loadingView.getContext(), new ResultCallback<Uri, Exception>() {
            @Override
            public void onSuccess(Uri uri) {
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (uri == null) {
                    ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_download_failed));
                    return;
                }
                saveToGallery(uri);
            }

            @Override
            public void onError(Exception exception) {
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (exception == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (exception instanceof RecoverableSecurityException) {
                        RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) exception;
                        IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                        requestRecoverableAccess(intentSender, PendingAction.KEY_DOWNLOAD_WITH_PATH_FOLDER_DEFAULT);
                        return;
                    }
                }
                ((MainActivity) getHostActivity()).showToastAsync(exception.getMessage());
                ErrorLogger.getInstance().logError(exception.getMessage());
            }
        });
    }

    /**
     * Refreshes currentLink from the shown image before the cache download and crop.
     */
    private void downloadCurrentForWallpaper() {
        if (currentImage == null) return;
        currentLink = currentImage.getLinkImg();
        downloadForSetWallpaper();
    }

    /**
     * Shares the full-size link of the shown page.
     */
    void downloadCurrentForShare() {
        if (currentImage == null) return;
        downloadForShare(currentImage.getLinkImg());
    }

    /**
     * Sets the cropped image as wallpaper. On N and above the home target uses FLAG_SYSTEM, lock
     * uses FLAG_LOCK, and any other target uses the plain setStream. Below N the plain call is
     * always used. An IOException or SecurityException falls back to the system chooser.
     */
    private void applyWallpaper(Uri uri, int w, int h) {
        if (uri == null) {
            return;
        }
        if (getContext() == null) return;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        if (wallpaperManager == null) return;
        try {
            if (getContext().getContentResolver() == null) {
                return;
            }
            // Suggested dimensions are applied before the stream is written.
            suggestDimensions(wallpaperManager, w, h);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (wallpaperTarget == WallpaperTarget.KEY_HOME_SCREEN) {
                    wallpaperManager.setStream(getContext().getContentResolver().openInputStream(uri), null, true, WallpaperManager.FLAG_SYSTEM);
                } else if (wallpaperTarget == WallpaperTarget.KEY_LOCK_SCREEN) {
                    wallpaperManager.setStream(getContext().getContentResolver().openInputStream(uri), null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    wallpaperManager.setStream(getContext().getContentResolver().openInputStream(uri));
                }
            } else {
                wallpaperManager.setStream(getContext().getContentResolver().openInputStream(uri));
            }
            if (getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_wallpaper_updated));
            }
            setLoadingVisible(false);
        } catch (IOException | SecurityException e) {
            openWallpaperChooser(uri);
        }
    }

    /**
     * Scales the crop to the screen height. For a 2400-pixel screen and a 1080×1920 crop, the
     * ratio is 1.25 and the suggestion is 1350×2400. Non-positive sizes skip the call; without a
     * host the ratio and height are 0, so 0×0 is suggested.
     */
    private void suggestDimensions(WallpaperManager wallpaperManager, int w, int h) {
        if (wallpaperManager == null) {
            return;
        }
        if (h <= 0 || w <= 0) {
            return;
        }

        int height;
        float ratio;
        if (getHostActivity() != null) {
            height = (int) ((MainActivity) getHostActivity()).getScreenInfo().getHeight();
            ratio = height / (float) h;
        } else {
            ratio = 0.0f;
            height = 0;
        }

        wallpaperManager.setWallpaperOffsetSteps(1, 1);
        wallpaperManager.suggestDesiredDimensions((int) (ratio * w), height);
    }

    /**
     * The icon flips right away, before the stored row changes. The new state is the opposite of
     * what isFavorite finds, so an id that fails isValidUrl always counts as not loved and leads
     * to a save attempt, which saveFavorite then rejects.
     */
    void toggleFavorite() {
        if (currentImage == null) {
            return;
        }
        boolean isLoved = !isFavorite(currentImage.getIdImage());
        updateFavoriteIcon(isLoved);
        if (isLoved) {
            saveFavorite(currentImage.getIdImage(), currentImage.getLinkThumb(), currentImage.getLinkImg());
        } else {
            removeFavorite(currentImage.getIdImage());
        }
    }

    /**
     * Passes only the full image link to the zoom screen. Navigation errors are toasted and logged
     * instead of thrown.
     */
    void openZoom() {
        if (currentImage == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("linkImg", currentImage.getLinkImg());
        try {
            NavHostFragment.findNavController(this).navigate(R.id.action_detailListImageHeightFragment_to_zoomImageFragment, data);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
            ErrorLogger.getInstance().logMessage(UrlValidator.getInstance().formatMessage(e.getMessage()));
        }
    }

    /**
     * Only records the link and checks permissions; the download itself starts from reloadCurrent
     * once permission is settled.
     */
    void downloadCurrent() {
        if (currentImage == null) {
            return;
        }

        currentLink = currentImage.getLinkImg();

        requestStoragePermissions();
    }

    /**
     * Builds the same id as saveFavorite so the delete hits the row that was saved. For example,
     * hash codes 123 and -45 join into "123-45".
     */
    private void removeFavorite(String idImage) {
        if (getContext() == null) return;
        String idUser = UrlValidator.getInstance().getUserId(getContext());
        String id = "" + idImage.hashCode() + idUser.hashCode();
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).deleteBookmark(id);
        }
    }

    /**
     * Stores one bookmark keyed by the image id and user id, passing the value from getDcr as the
     * target, the same value observeSavedList reads from.
     */
    private void saveFavorite(String idImage, String linkThumb, String linkImg) {
        if (getContext() == null) return;
        if (!UrlValidator.getInstance().isValidUrl(idImage)) return;
        String idUser = UrlValidator.getInstance().getUserId(getContext());
        String id = "" + idImage.hashCode() + idUser.hashCode();
        SavedPin bookmark = new SavedPin();
        bookmark.setIdBookmark(id);
        bookmark.setIdUser(idUser);
        bookmark.setIdImage(idImage);
        bookmark.setLinkThumb(linkThumb);
        bookmark.setLinkImg(linkImg);
        List<SavedPin> list = new ArrayList<>();
        list.add(bookmark);
        if (getHostActivity() instanceof MainActivity) {
            String link = RemoteConfigCache.getInstance().getDcr();
            ((MainActivity) getHostActivity()).saveBookmarks(list, link);
        }
    }

    void openCreateLibraryCurrent() {
        if (currentImage == null) {
            return;
        }
        openCreateLibrary(currentImage);
    }

    /**
     * The library screen receives the image id, thumb and full link under the keys shown.
     */
    private void openCreateLibrary(ImageItem imageItem) {
        if (imageItem == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("idImg", imageItem.getIdImage());
        data.putString("linkThumb", imageItem.getLinkThumb());
        data.putString("linkImg", imageItem.getLinkImg());
        try {
            NavHostFragment.findNavController(this).navigate(R.id.action_detailListImageHeightFragment_to_createLibrariesFragment, data);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            if (getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * The second stage of the download button. The loader is shown again while the file is copied
     * to the device; a null result reports failure, and an access error on Q and above asks for
     * access and records the download flow.
     */
    private void saveToGallery(Uri uri) {
        if (uri == null) {
            return;
        }
        if (binding == null) return;
        setLoadingVisible(true);
        WallpaperSaver.getInstance().saveToDevice(binding.loadingView.getContext(), uri, new ResultCallback<Uri, Exception>() {
            @Override
            public void onSuccess(Uri uri) {
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (uri != null) {
                    ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_download_successful));
                } else {
                    ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_download_failed));
                }
            }

            @Override
            public void onError(Exception exception) {
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                setLoadingVisible(false);
                if (exception == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (exception instanceof RecoverableSecurityException) {
                        RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) exception;
                        IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                        requestRecoverableAccess(intentSender, PendingAction.KEY_DOWNLOAD_WITH_PATH_FOLDER_DEFAULT);
                        return;
                    }
                }
                ((MainActivity) getHostActivity()).showToastAsync(exception.getMessage());
                ErrorLogger.getInstance().logError(exception.getMessage());
            }
        });
    }

    /**
     * pendingAction is recorded even below Q, where no prompt is launched and so no retry follows.
     */
    private void requestRecoverableAccess(IntentSender intentSender, PendingAction action) {
        if (intentSender == null) {
            return;
        }
        if (action == null) {
            return;
        }
        pendingAction = action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
            intentSenderLauncher.launch(request);
        }
    }

    /**
     * The ready flag makes the next setupView build a fresh adapter while the flag stays set.
     */
    private void openHistory() {
        if (getHostActivity() instanceof MainActivity) {
            try {
                RemoteConfigCache.getInstance().setReady(true);
                NavHostFragment.findNavController(this).navigate(R.id.action_detailListImageHeightFragment_to_historyFragment);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * Offers three aspect ratios built from the screen size. For a 1080×2400 screen they are
     * 1080:2400, 1296:2400 and 1440:2400, with output capped at 1440×2400. Without resources the
     * ratios are 9:16, 10.8:16 and 1000:16, with no cap. The first ratio is preselected.
     */
    private void startCrop(Uri uri) {
        if (uri == null || getHostActivity() == null) {
            return;
        }
        UCrop.Options options = new UCrop.Options();
        float ratioX;
        float ratioY;
        int finalWidth;
        if (getHostActivity().getResources() != null) {
            ScreenSize size = ((MainActivity) getHostActivity()).getScreenInfo();
            ratioX = size.getWidth();
            ratioY = size.getHeight();
            finalWidth = (int) (ratioX + (ratioX / 3.0f));
            options.withMaxResultSize(finalWidth, (int) ratioY);
        } else {
            ratioX = 9.0f;
            ratioY = 16.0f;
            finalWidth = 1000;
        }
        options.setAspectRatioOptions(0,
                new AspectRatio("Default", ratioX, ratioY),
                new AspectRatio("Size 2", ratioX + (ratioX / 5), ratioY),
                new AspectRatio("Size 3", finalWidth, ratioY));
        // The output goes to the same URI as the input, so the cropped image replaces the cached
        // download.
        Intent intent = UCrop.of(uri, uri)
                .withOptions(options)
                .getIntent(getHostActivity());
        cropLauncher.launch(intent);
    }

    /**
     * INVISIBLE hides the loader but keeps its layout space.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (binding == null) return;
        binding.loadingView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns without a download when currentLink fails isValidUrl, for example before any page
     * has been selected.
     */
    private void reloadCurrent() {
        if (!UrlValidator.getInstance().isValidUrl(currentLink)) {
            return;
        }
        downloadImage(currentLink);
    }

    /**
     * Fetches albums related to the image from the source named by getSvn. The result is stored
     * even when null or empty, in which case a "data empty" toast appears instead of the dialog.
     */
    private void loadAlbums(String idImage) {
        if (getHostActivity() == null) {
            return;
        }
        setLoadingVisible(true);
        ImgsTagDataFetcher.loadData(RemoteConfigCache.getInstance().getSvn(), idImage, new ResultCallback<List<Album>, Exception>() {
            @Override
            public void onSuccess(List<Album> result) {
                albumList = result;
                if (result == null || result.isEmpty()) {
                    setLoadingVisible(false);
                    if (getHostActivity() != null) showToast(getString(R.string.str_data_empty));
                    return;
                }
                setLoadingVisible(false);
                showAlbumDialog();
            }

            @Override
            public void onError(Exception error) {
                handleThrowable(error);
                setLoadingVisible(false);
            }
        });
    }

    /**
     * Shown after a storage permission denial; its single button leads to the app's settings page.
     */
    void showPermissionDialog() {
        if (getHostActivity() instanceof MainActivity) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setTitle(getString(R.string.str_allows_access_to_photos_vvv));
            builder.setPositiveButton(getString(R.string.str_settings), (dialog, which) -> openAppSettings(dialog, which));
            builder.show();
        }
    }

    /**
     * Opens the app details settings for the package named in the string, and closes the dialog in
     * every case.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        if (getHostActivity() instanceof MainActivity) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "vl.anime.wallpaper", null);
            intent.setData(uri);
            getHostActivity().startActivity(intent);
        }
        dialog.dismiss();
    }

    /**
     * Builds a title array parallel to albumList, with no row pre-checked, so the choice reaches
     * onAlbumSelected only when the user taps a row.
     */
    void showAlbumDialog() {
        if (getHostActivity() == null) return;
        if (albumList == null || albumList.isEmpty()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        String[] titles = new String[albumList.size()];
        for (int i = 0; i < albumList.size(); i++) {
            Album item = albumList.get(i);
            titles[i] = item.getTitle();
        }
        builder.setTitle("The similar:")
                .setSingleChoiceItems(titles, -1, (dialog, which) -> onAlbumSelected(dialog, which))
                .setPositiveButton(R.string.str_yes, (dialog, which) -> onAlbumConfirmed(dialog, which))
                .setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void onAlbumSelected(DialogInterface dialog, int which) {
        this.selectedIndex = which;
    }

    /**
     * Rejects an index outside albumList, which protects against a list reloaded with fewer albums
     * since the last pick.
     */
    private void onAlbumConfirmed(DialogInterface dialog, int which) {
        if (selectedIndex < 0) {
            return;
        }
        if (albumList == null) {
            return;
        }
        if (albumList.isEmpty()) {
            return;
        }
        if (selectedIndex >= albumList.size()) {
            return;
        }
        openAlbum(albumList.get(selectedIndex));
    }

    /**
     * The fetched flag makes the next setupView on this screen build a new adapter. The album
     * screen receives the id, title and page count.
     */
    private void openAlbum(Album album) {
        if (getHostActivity() == null) return;
        RemoteConfigCache.getInstance().setFetched(true);

        if (album != null) {
            try {
                Bundle data = new Bundle();
                data.putString("idAlbum", album.getId());
                data.putString("titleAlbum", album.getTitle());
                data.putInt("numberPage", album.getNumberPage());
                NavHostFragment.findNavController(this).navigate(R.id.action_detailListImageHeightFragment_to_detailAlbumFragment, data, null);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * On N and above the user picks home, lock or both, and a null choice or a failure does
     * nothing. Below N the target is always both screens, because applyWallpaper uses per-screen
     * flags only on N and above.
     */
    void chooseWallpaperTarget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHostActivity() != null) {
            ((MainActivity) getHostActivity()).showWallpaperDialog(new callback.ResultCallback<WallpaperTarget>() {
                @Override
                public void onResult(WallpaperTarget target) {
                    if (target == null) return;
                    wallpaperTarget = target;
                    downloadCurrentForWallpaper();
                }

                @Override
                public void onFailure(String message) {
                }
            });
        } else {
            wallpaperTarget = WallpaperTarget.KEY_HOME_AND_LOCK_SCREEN;
            downloadCurrentForWallpaper();
        }
    }

    /**
     * The complete listener runs on success and on failure, and the failure listener also runs on
     * failure, so a failed fetch reaches both handleBooleanResult and handleException.
     */
    private void fetchRemoteConfig(String idImage) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(idImage, task)).addOnFailureListener(this::handleException);
    }

    /**
     * The cache is refreshed before loadAlbums so it reads the newly activated values.
     */
    private void onRemoteConfigFetched(String idImage, Task task) {
        if (task.isSuccessful()) {
            RemoteConfigCache.getInstance().refresh();
            loadAlbums(idImage);
        } else {
            handleBooleanResult(task);
        }
    }
}
