/*
 * Shows albums in a grid and opens an album's detail page when one is tapped. After Firebase
 * Remote Config is fetched and activated, RemoteConfigCache is refreshed and its svn and day
 * values go to StoreDataFetcher. A non-empty result is hashed and given to showAlbums, which
 * replaces the adapter's items only when the hash differs from the one last shown. A tap passes
 * the album's id, title and page count to the detail destination as navigation arguments.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import model.Album;

import app.pagestore.TrendAdapter;

import app.support.ListHasher;
import app.support.RemoteConfigCache;

import databinding.PageBinding;

import com.google.android.gms.tasks.Task;

import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.StoreDataFetcher;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import home.HomeViewModel;

import listener.ResultCallback;

/**
 * Displays the page of available albums.
 */
public class PageStoreFragment extends BaseFragment<HomeViewModel> {
    /**
     * Binding for the fragment layout.
     */
    PageBinding binding;
    /**
     * Adapter that manages album items for this page.
     */
    private TrendAdapter adapter;
    /**
     * Hash of the albums currently displayed in the adapter.
     */
    private int shownHash = -1;
    /**
     * Hash of the albums fetched most recently.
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
        // Only the RecyclerView drops the adapter here. The field keeps it for reuse in
        // setupRecycler.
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
        // Restores the unequal starting hashes so the next fetched album list is applied to the
        // new adapter.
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
     * Opens the selected album.
     */
    private void openAlbum(Album album) {
        if (album == null) return;
        try {
            // The id, title and page count travel under the keys "idAlbum", "titleAlbum" and
            // "numberPage".
            final Bundle bundle = new Bundle();
            bundle.putString("idAlbum", album.getId());
            bundle.putString("titleAlbum", album.getTitle());
            bundle.putInt("numberPage", album.getNumberPage());
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_detailAlbumFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            // A navigation failure only shows a toast, and only when the host is a MainActivity.
            if (getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * Shows or hides the loading indicator.
     */
    private void setProgressVisible(boolean visible) {
        if (binding == null) return;
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fetches album data from the remote server.
     */
    private void fetchAlbums() {
        if (getHostActivity() == null) return;
        // The spinner appears only while no albums are displayed.
        boolean showLoading = (adapter == null) || (adapter.getItems() == null) || adapter.getItems().isEmpty();
        setProgressVisible(showLoading);
        StoreDataFetcher.loadData(RemoteConfigCache.getInstance().getSvn(), RemoteConfigCache.getInstance().getDay(),
                new ResultCallback<List<Album>, Exception>() {
                    @Override
                    public void onSuccess(List<Album> result) {
                        setProgressVisible(false);
                        // A null or empty result keeps the shown albums and shows a data-empty
                        // toast if a host exists.
                        if ((result == null) || result.isEmpty()) {
                            if (getHostActivity() != null) showToast(getString(R.string.str_data_empty));
                            return;
                        }
                        // Set before showAlbums, which compares it with shownHash.
                        fetchedHash = ListHasher.getInstance().hashAlbumList(result);
                        showAlbums(result);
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
     * Registers listeners for item clicks.
     */
    private void setupListeners() {
        if (adapter != null) {
            adapter.setOnTrendClickListener(this::onAlbumClicked);
        }
    }

    /**
     * Updates the displayed album list if the hash has changed.
     */
    private void showAlbums(List<Album> data) {
        // A null list returns before any spinner update, leaving its visibility as it was.
        if (data == null) {
            return;
        }
        // shownHash starts at -1, so the first list is applied unless its hash is -1. An equal
        // hash on refetch skips setItems.
        if (shownHash != fetchedHash) {
            if (adapter != null) adapter.setItems(data);
            shownHash = fetchedHash;
        }
        setProgressVisible(data.isEmpty());
    }

    /**
     * Initializes the RecyclerView and adapter.
     */
    private void setupRecycler() {
        if (binding == null) return;
        if (adapter == null) adapter = new TrendAdapter();
        // The thumbnail base is reapplied on each view creation, including to a reused adapter.
        adapter.setThumbnailUrl(getImageUrl());
        GridLayoutManagerWrapper gridLayout = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 2);
        binding.recyclerView.setLayoutManager(gridLayout);
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    /**
     * Called when remote configuration values are fetched.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The refresh comes first so StoreDataFetcher gets the newly activated svn and day
            // values.
            RemoteConfigCache.getInstance().refresh();
            fetchAlbums();
        } else {
            handleBooleanResult(task);
        }
    }

    /**
     * Handles an album item click.
     */
    private void onAlbumClicked(Album album) {
        if (album == null) return;
        openAlbum(album);
    }
}
