/*
 * Shows albums in a two-column grid and narrows them as the user types into the search box.
 * setupViews starts a Firebase Remote Config fetch. When it succeeds, the settings cache is
 * refreshed and loadAlbums fetches albums through StoreDataFetcher. filterAlbums rebuilds a
 * filtered copy of allAlbums, hashes it and passes it to submitList. submitList calls
 * adapter.setItems only when that hash differs from the last one shown. Tapping an album opens the
 * detail screen, and releaseResources clears the lists and the adapter.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import app.keyboard.KeyboardObserver;

import app.support.ErrorLogger;
import app.support.KeyboardHelper;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import databinding.FragmentSearchBinding;

import listener.ResultCallback;

import model.Album;

import com.google.android.gms.tasks.Task;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.StoreDataFetcher;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import viewmodel.AppViewModel;

import app.pagestore.PageStoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<AppViewModel> {
    FragmentSearchBinding binding;
    private String query = "";
    private PageStoreAdapter adapter;
    /**
     * Hash of the list last passed to adapter.setItems, reset to -1 by releaseResources;
     * submitList compares it with listHash to skip redundant setItems calls.
     */
    private int shownListHash = -1;
    private boolean keyboardVisible;
    /**
     * Unfiltered source list for filterAlbums, replaced by a copy of fetched data; if it is null,
     * filterAlbums falls back to the adapter's current items.
     */
    private List<Album> allAlbums = new ArrayList<>();
    private List<Album> filteredAlbums = new ArrayList<>();
    /**
     * Hash of the list about to be submitted; it is always assigned just before submitList runs,
     * so submitList compares fresh values.
     */
    private int listHash = -2;

    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    protected void setupViews() {
        // Starts each view with an empty query, so the first filter pass shows every album.
        query = "";
        // Wired here, since viewModel is set only after onCreateView has run initViews.
        setupEditorAction();
        fetchRemoteConfig();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        // initViews needs binding assigned, since it returns early when binding is null.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter field outlives the view, so it is detached before binding is dropped.
        binding.rvAlbums.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }


    /**
     * The complete listener runs whether the fetch succeeds or fails, so on failure both
     * handleBooleanResult and handleException run.
     */
    private void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigFetched)
                .addOnFailureListener(this::handleException);
    }

    @Override
    protected void releaseResources() {
        query = "";
        if (keyboardVisible && getHostActivity() != null)
            KeyboardHelper.getInstance().hideKeyboard(getHostActivity());
        // Each list is checked for null because a second release call finds them already nulled.
        if(filteredAlbums != null) filteredAlbums.clear();
        if(allAlbums != null) allAlbums.clear();
        if (adapter != null){
            adapter.release();
            adapter = null;
        }
        shownListHash = -1;

        listHash = -2;
        filteredAlbums = null;
        allAlbums = null;
    }

    private void setupListeners() {
        if (adapter != null) {
            // Album taps go to openAlbum; this is skipped when initViews has not created an
            // adapter.
            adapter.setOnPageClickListener(this::openAlbum);
        }

        if (binding == null) return;
        binding.btnBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(getHostActivity() != null)
                    getHostActivity().onBackPressed();
            }
        });
    }

    // ===== Listeners =====
    private void setupEditorAction() {
        if (binding == null) return;

        if (viewModel != null) {
            binding.edtSearch.setOnEditorActionListener(this::onEditorAction);
        }
    }

    private void setupFocusListener() {
        if (binding == null) return;

        binding.edtSearch.setOnFocusChangeListener(this::onFocusChanged);
    }

    private void setupTextWatcher() {
        if (binding == null) return;

        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refilters at once, so filterAlbums runs on each keystroke.
                query = editable.toString();
                filterAlbums(query);
            }
        });
    }

    // ===== Data =====
    private void loadAlbums() {
        if(getHostActivity() == null) return;

        // The spinner is shown only when the grid has nothing to display, so a refetch does not
        // cover albums already shown.
        setLoadingVisible((adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()));

        // svn and day come from RemoteConfigCache, which onRemoteConfigFetched refreshes just
        // before this call.
        StoreDataFetcher.loadData(RemoteConfigCache.getInstance().getSvn(), RemoteConfigCache.getInstance().getDay(), new ResultCallback<List<Album>, Exception>() {
            @Override
            public void onError(Exception e) {
                handleThrowable(e);
                setLoadingVisible(false);
                showErrorMessage(e);
            }

            @Override
            public void onSuccess(List<Album> data) {
                setLoadingVisible(false);
                ErrorLogger.getInstance().logMessage("mStrTextInput:" + query);

                // When the current query passes isValidHttpUrl, the fetched data, if any, becomes
                // the list that the query filters.
                if (UrlValidator.getInstance().isValidHttpUrl(query)) {
                    if (data != null && !data.isEmpty()) allAlbums = new ArrayList<>(data);
                    filterAlbums(query);
                } else if (data != null && !data.isEmpty()) {
                    // The hash is set before submitList, so submitList sees a value different from
                    // shownListHash when the data changed.
                    listHash = ListHasher.getInstance().hashAlbumList(data);
                    allAlbums = new ArrayList<>(data);
                    submitList(data);
                } else if (getHostActivity() != null) {
                    // Reached when the query does not pass the check and the fetch returned null
                    // or an empty list.
                    showToast(getString(R.string.str_data_empty));
                }
            }
        });
    }

    private void initViews() {
        if (getHostActivity() == null) return;
        if (binding == null) return;
        applyTopPadding();

        KeyboardObserver.observeKeyboardWithLifecycle(getHostActivity(), this::setKeyboardVisible);

        // An existing adapter is reused when the view is recreated, so it keeps its items across
        // view rebuilds.
        adapter = adapter != null ? adapter : new PageStoreAdapter();
        adapter.setThumbnailUrl(getImageUrl());

        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvAlbums.getContext(), 2);
        binding.rvAlbums.setLayoutManager(layoutManager);

        // ✅ Gán adapter
        binding.rvAlbums.setAdapter(adapter);

        setupListeners();
        setupFocusListener();
        setupTextWatcher();
    }

    // ===== Remote Config =====
    private void onRemoteConfigFetched(Task<Boolean> result) {
        // The cache is refreshed before loadAlbums because loadAlbums reads svn and day from it.
        if (result.isSuccessful()) {
            RemoteConfigCache.getInstance().refresh();
            loadAlbums();
        } else {
            handleBooleanResult(result);
        }
    }

    // ===== Input =====
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden for any editor action, not only for the search action.
        if (keyboardVisible && getHostActivity() != null)
            KeyboardHelper.getInstance().hideKeyboard(getHostActivity());
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (UrlValidator.getInstance().isValidHttpUrl(query)) {
                binding.edtSearch.setText(query);
                binding.edtSearch.clearFocus();
                filterAlbums(query);
            }
        }
        // Returning false reports the action as not consumed, so the system's default IME handling
        // still runs.
        return false;
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Gaining focus refilters with the current query so the grid matches the text box.
        if (hasFocus && viewModel != null) {
            filterAlbums(query);
        }
        // Runs only on gaining focus.
        if(hasFocus && getHostActivity() != null)
            KeyboardHelper.getInstance().showKeyboard(getHostActivity());
    }

    private void setKeyboardVisible(boolean isVisible) {
        keyboardVisible = isVisible;
    }

    private void openAlbum(Album data) {
        // Only a MainActivity host is handled, because the failure path casts to it to show a
        // toast.
        if(!(getHostActivity() instanceof MainActivity)) return;
        if (keyboardVisible)
            KeyboardHelper.getInstance().hideKeyboard(getHostActivity());
        if (data != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("idAlbum", data.getId());
                bundle.putString("titleAlbum", data.getTitle());
                bundle.putInt("numberPage", data.getNumberPage());

                // navigate throws IllegalArgumentException when the current destination has no
                // such action and IllegalStateException when no NavController is found; both end
                // in a toast instead of a crash.
                NavHostFragment.findNavController(this).navigate(R.id.action_searchFragment_to_detailAlbumFragment, bundle);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity)getHostActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    // ===== UI =====
    private void applyTopPadding() {
        if (getHostActivity() == null) return;
        if (binding == null) return;

        // Pads the top bar by the status bar height so the header sits below it.
        int statusBarHeight = ((MainActivity)getHostActivity()).getStatusBarHeight();
        binding.layoutTop.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setLoadingVisible(boolean show) {
        if (binding == null) return;

        // INVISIBLE hides the spinner but keeps its layout space, so the screen does not shift.
        binding.loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null list keeps the spinner visible. For a non-null list, setItems runs only when listHash
     * differs from shownListHash, and the spinner stays visible only when the list is empty.
     */
    private void submitList(List<Album> data) {
        boolean isEmpty = data == null;
        if (!isEmpty) {
            if (shownListHash != listHash) {
                if (adapter != null) {
                    adapter.setItems(data);
                }
                shownListHash = listHash;
            }
            isEmpty = data.isEmpty();
        }
        setLoadingVisible(isEmpty);
    }

    public void filterAlbums(String query) {
        // Without an adapter there is nothing to display, so nothing is filtered.
        if(adapter == null) return;
        if (filteredAlbums == null)
            filteredAlbums = new ArrayList<>();

        if(allAlbums == null) {
            allAlbums = adapter.getItems();
        }
        filteredAlbums.clear();

        // A query that fails isValidHttpUrl, including the empty initial query, shows all albums.
        if (!UrlValidator.getInstance().isValidHttpUrl(query)) {
            filteredAlbums.addAll(allAlbums);
        } else {
            // Matching is a substring test of the lowercased query against normalized name,
            // caption and title; an album is kept if any one of the three matches.
            String lowerQuery = query.toLowerCase();
            for (Album album : allAlbums) {

                String name = UrlValidator.getInstance().normalize(album.getName());
                String caption = UrlValidator.getInstance().normalize(album.getCaption().toLowerCase());
                String title = UrlValidator.getInstance().normalize(album.getTitle().toLowerCase());

                if (name.contains(lowerQuery)
                        || caption.contains(lowerQuery)
                        || title.contains(lowerQuery)) {
                    filteredAlbums.add(album);
                }
            }
        }
        // The adapter gets a copy because filteredAlbums is cleared and refilled on the next call.
        List<Album> copy = new ArrayList<>(filteredAlbums);
        listHash = ListHasher.getInstance().hashAlbumList(copy);
        submitList(copy);
        // The toast also appears when allAlbums itself is empty.
        if(filteredAlbums.isEmpty())
            showToast("Not found!");
    }
}
