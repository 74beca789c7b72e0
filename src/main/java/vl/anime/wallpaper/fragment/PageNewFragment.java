/*
 * Shows the newest images in a grid and opens a detail list when one is tapped. After Firebase
 * Remote Config is fetched and activated, RemoteConfigCache is refreshed and its svn and day
 * values go to HmDataFetcher. A non-empty result is hashed and given to showImages, which replaces
 * the adapter's items only when that hash differs from the one last shown. A tap finds the item's
 * position, navigates to the detail destination, and hands MainActivity the items from that
 * position to the end, converted to ImageItem.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.model.OriginalImageItem;

import app.pagestore.OriginalImageAdapter;

import app.support.ItemConverter;
import app.support.ListHasher;
import app.support.RemoteConfigCache;

import databinding.PageBinding;

import entity.ImageItem;

import com.google.android.gms.tasks.Task;

import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.HmDataFetcher;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import home.HomeViewModel;

import listener.ResultCallback;

/**
 * Displays the page of the most recently added images.
 */
public class PageNewFragment extends BaseFragment<HomeViewModel> {
    /**
     * Binding for the fragment layout.
     */
    PageBinding binding;
    /**
     * Adapter that manages image items for this page.
     */
    private OriginalImageAdapter adapter;
    /**
     * Hash of the items currently displayed in the adapter.
     */
    private int shownHash = -1;
    /**
     * Hash of the items fetched most recently.
     */
    private int fetchedHash = -2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = PageBinding.inflate(inflater, container, false);
        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only the RecyclerView drops the adapter here. The field keeps it, and setupRecycler
        // reattaches it on the next view.
        this.binding.recyclerView.setAdapter(null);
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    protected void setupViews() {
        fetchRemoteConfig();
    }

    @Override
    protected void releaseResources() {
        // Restores the unequal starting hashes so the first list fetched afterwards is applied to
        // the new adapter.
        this.shownHash = -1;
        this.fetchedHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    protected void loadData() {
        // Not required for this page.
    }

    /**
     * Opens the detail page for the given position.
     */
    private void openDetail(int position) {
        if ((adapter == null) || (adapter.getItems() == null) || (position < 0) || (adapter.getItems().size() <= position))
            return;
        // Navigation runs before openViewer, so if navigate throws IllegalArgumentException or
        // IllegalStateException, no list is saved and the user gets a toast instead. The
        // instanceof check above makes the cast in the catch valid.
        if (!(getHostActivity() instanceof MainActivity)) return;
        try {
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_detailListImageHeightFragment);
            openViewer(position);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
        }
    }

    /**
     * Passes the items from the given position onward to the main activity.
     */
    private void openViewer(int position) {
        if ((adapter == null) || (adapter.getItems() == null) || adapter.getItems().isEmpty() || (position < 0))
            return;
        if (getHostActivity() == null) return;
        // subList covers the tapped position through the end. For example, with 10 items and
        // position 3, items 3 to 9 (seven) are converted and saved with the current dcr value.
        final List<ImageItem> toSave = ItemConverter.getInstance().fromOriginalImages(adapter.getItems().subList(position, adapter.getItems().size()));
        final String dr = RemoteConfigCache.getInstance().getDcr();
        ((MainActivity) getHostActivity()).saveImageList(toSave, dr);
    }

    /**
     * Shows or hides the loading indicator.
     */
    private void setProgressVisible(boolean visible) {
        if (binding == null) return;
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fetches image data from the remote source and updates the adapter.
     */
    private void fetchImages() {
        if (getHostActivity() == null) return;
        // The spinner appears only while nothing is displayed yet.
        boolean showLoading = (adapter == null) || (adapter.getItems() == null) || adapter.getItems().isEmpty();
        setProgressVisible(showLoading);
        HmDataFetcher.loadData(RemoteConfigCache.getInstance().getSvn(), RemoteConfigCache.getInstance().getDay(),
                new ResultCallback<List<OriginalImageItem>, Exception>() {
                    @Override
                    public void onSuccess(List<OriginalImageItem> result) {
                        setProgressVisible(false);
                        // A null or empty result keeps the current items and shows a data-empty
                        // toast if a host exists.
                        if ((result == null) || result.isEmpty()) {
                            if (getHostActivity() != null) showToast(getString(R.string.str_data_empty));
                            return;
                        }
                        // Must be set before showImages, which compares it with shownHash.
                        fetchedHash = ListHasher.getInstance().hashOriginalImageList(result);
                        showImages(result);
                    }

                    @Override
                    public void onError(Exception error) {
                        handleThrowable(error);
                        setProgressVisible(false);
                        showErrorMessage(error);
                    }
                });
    }

    /**
     * Fetches Firebase remote configuration data.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigFetched)
                .addOnFailureListener(this::handleException);
    }

    /**
     * Registers listeners for adapter item clicks.
     */
    private void setupListeners() {
        if (adapter != null) {
            adapter.setOnOriginalImageClickListener(new OriginalImageAdapter.OnOriginalImageClickListener() {
                int lastIndex = -1;

                @Override
                public void onItemClick(OriginalImageItem item) {
                    if ((item == null) || (adapter.getItems() == null) || adapter.getItems().isEmpty())
                        return;
                    // indexOf gives the first element equal to the clicked item, recomputed from
                    // the current list on each click. A result of -1 means the item is gone.
                    lastIndex = adapter.getItems().indexOf(item);
                    if (lastIndex < 0) return;
                    openDetail(lastIndex);
                }
            });
        }
    }

    /**
     * Updates the displayed image list if the hash has changed.
     */
    private void showImages(List<OriginalImageItem> data) {
        boolean showLoading;
        if (data == null) {
            showLoading = true;
        } else {
            // shownHash starts at -1, so the first list is applied unless its own hash is -1. A
            // refetch with an equal hash skips setItems entirely.
            if (shownHash != fetchedHash) {
                if (adapter != null) adapter.setItems(data);
                shownHash = fetchedHash;
            }
            showLoading = data.isEmpty();
        }
        setProgressVisible(showLoading);
    }

    /**
     * Initializes the RecyclerView and adapter.
     */
    private void setupRecycler() {
        if (binding == null) return;
        if (adapter == null) adapter = new OriginalImageAdapter();
        // The thumbnail base from getImageUrl is set on every view creation, even when the adapter
        // is reused.
        adapter.setThumbnailUrl(getImageUrl());
        GridLayoutManagerWrapper gridLayout = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 3);
        binding.recyclerView.setLayoutManager(gridLayout);
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    /**
     * Called when remote configuration values are fetched.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The refresh comes first so HmDataFetcher receives the newly activated svn and day
            // values.
            RemoteConfigCache.getInstance().refresh();
            fetchImages();
        } else {
            handleBooleanResult(task);
        }
    }
}
