/*
 * Shows a list of other apps the user can open, fed from two sources. After Firebase Remote Config
 * is fetched and activated, fetchApps loads the list remotely, removes blocked and own-package
 * entries, and hashes the result. Only when that hash differs from the cached one does it replace
 * the ViewModel's stored list. Separately, observeApps watches the stored list and passes each
 * emission to updateList, which shuffles it into the adapter unless the hashes and sizes show
 * nothing changed. The adapter outlives the view and is freed only in releaseResources.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.pagestore.MoreAppAdapter;

import callback.ResultCallback;

import databinding.MoreAppBinding;

import constants.DialogResult;

import app.model.AppInfo;

import support.AppLauncher;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import viewmodel.MoreAppViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.AppDataFetcher;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

/**
 * Displays a list of recommended apps.
 */
public class MoreAppFragment extends BaseFragment<MoreAppViewModel> {
    /**
     * View binding for the fragment layout.
     */
    MoreAppBinding binding;
    /**
     * Adapter used to display app items.
     */
    private MoreAppAdapter adapter;
    /**
     * Package name fragments used to filter the app list.
     */
    String[] avoidPrefixes;
    /**
     * Hash of the most recently fetched app list.
     */
    private int fetchedHash;
    /**
     * Hash of the currently cached app list.
     */
    private int cachedHash;

    /**
     * The two hashes start at different sentinels so that, before any list is hashed, the equality
     * check in updateList does not treat them as matching.
     */
    public MoreAppFragment() {
        super();
        this.avoidPrefixes = null;
        this.fetchedHash = -2;
        this.cachedHash = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = MoreAppBinding.inflate(inflater, container, false);
        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The RecyclerView lets go of the adapter before the binding is dropped. The adapter
        // itself stays in its field, and setupRecycler reattaches it when the view is recreated.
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
        // Restores the unequal starting sentinels so the next fetch counts as new data. The
        // adapter is then freed, and setupRecycler builds a fresh one.
        this.cachedHash = -1;
        this.fetchedHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<MoreAppViewModel> getViewModelClass() {
        return MoreAppViewModel.class;
    }

    @Override
    protected void loadData() {
        observeApps();
    }

    /**
     * Shows the open-app dialog and launches the given package when the negative button is chosen.
     */
    private void handleAppAction(String packageName) {
        if (getHostActivity() == null) return;
        ((MainActivity) getHostActivity()).showOpenAppDialog(new ResultCallback<DialogResult>() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onResult(DialogResult result) {
                // The host is checked again inside the callback as well as before the dialog is
                // shown. A launch happens only for KEY_NEGATIVE_BUTTON.
                if (result == null) return;
                if ((result == DialogResult.KEY_NEGATIVE_BUTTON) && (getHostActivity() != null)) {
                    AppLauncher.getInstance().launch(getHostActivity(), packageName);
                }
            }
        });
    }

    /**
     * Observes the stored app list from the ViewModel.
     */
    private void observeApps() {
        if (viewModel != null) {
            // The same dcr value from RemoteConfigCache is passed here and to saveAppList in
            // saveApps. Observing with the view lifecycle owner stops delivery once the view is
            // destroyed.
            final String dr = RemoteConfigCache.getInstance().getDcr();
            viewModel.getApps(dr).observe(getViewLifecycleOwner(), this::onAppsLoaded);
        }
    }

    /**
     * Updates the adapter with the given list after shuffling it.
     * Also updates the progress visibility based on results.
     */
    private void showApps(List<AppInfo> apps) {
        boolean showLoading;
        if (apps == null) {
            showLoading = true;
        } else {
            // Collections.shuffle reorders the caller's list in place, and that same list object
            // goes to the adapter. A null or empty list leaves the progress indicator visible.
            Collections.shuffle(apps);
            if (adapter != null) adapter.setItems(apps);
            showLoading = apps.isEmpty();
        }
        setProgressVisible(showLoading);
    }

    /**
     * Filters out blocked app packages according to remote config.
     */
    private void filterApps(List<AppInfo> apps) {
        // Removes entries through the list's iterator, so the list must support removal. The
        // removeAvoided pass runs only when the package_avoid_l1 value passes
        // UrlValidator.isValid. The own-package check runs for every item.
        if ((apps == null) || apps.isEmpty()) return;
        if (getHostActivity() == null) return;
        final String avoidedPackages = FirebaseRemoteConfig.getInstance().getString("package_avoid_l1");
        Iterator<AppInfo> iterator = apps.listIterator();
        String appPackage;
        while (iterator.hasNext()) {
            appPackage = iterator.next().getPackageAndroid();
            if (UrlValidator.getInstance().isValid(avoidedPackages)) {
                removeAvoided(iterator, appPackage);
            }
            // removeAvoided never removes this app's own package, so each element is removed at
            // most once here. A second iterator.remove on the same element would throw
            // IllegalStateException.
            if ("vl.anime.wallpaper".equals(appPackage)) {
                iterator.remove();
            }
        }
    }

    /**
     * Configures RecyclerView and button listeners.
     */
    private void setupRecycler() {
        if (binding == null) return;
        applyTopPadding();
        binding.titleText.setText(getString(R.string.str_apps_link));
        // An existing adapter is reused so its items survive view recreation.
        if (adapter == null) adapter = new MoreAppAdapter();
        GridLayoutManagerWrapper gridLayout = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 1);
        binding.recyclerView.setLayoutManager(gridLayout);
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    /**
     * Saves the list to the ViewModel.
     */
    private void saveApps(List<AppInfo> apps) {
        if (getHostActivity() == null) return;
        final String dr = RemoteConfigCache.getInstance().getDcr();
        // Receives the list already filtered and hashed in fetchApps, which calls clearApps on the
        // ViewModel just before this.
        viewModel.saveAppList(apps, dr);
    }

    /**
     * Called when remote configuration values are fetched.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The cache is refreshed before fetchApps so the dcr value later used in saveApps
            // comes from the newly activated config. An unsuccessful task skips the fetch.
            RemoteConfigCache.getInstance().refresh();
            fetchApps();
        } else {
            handleBooleanResult(task);
        }
    }

    /**
     * Handles an app item click.
     */
    private void onAppClicked(AppInfo item) {
        if (item == null) return;
        handleAppAction(item.getPackageAndroid());
    }

    /**
     * Receives data from the ViewModel cache.
     */
    private void onAppsLoaded(List<AppInfo> data) {
        updateList(data);
        // updateList runs before cachedHash changes, so its check compares against the previous
        // list's hash. The new hash is what the next fetch compares against.
        cachedHash = ListHasher.getInstance().hashAppInfoList(data);
    }

    /**
     * Removes the current item when its package contains one of the configured entries.
     */
    private void removeAvoided(Iterator<AppInfo> iterator, String appPackage) {
        if (iterator == null) return;
        // Splits the configured string on "::" and removes the item when its package contains any
        // entry as a substring. For example, "abc::def" gives ["abc", "def"], so "x.def.y" is
        // removed. A value with no "::" counts as one entry. A value that splits to nothing, such
        // as "::", also falls back to the whole string.
        if (!UrlValidator.getInstance().isValid(appPackage)) return;
        final String avoidList = FirebaseRemoteConfig.getInstance().getString("list_app_of_package_avoid_ar_l1");
        if (!UrlValidator.getInstance().isValid(avoidList)) return;
        avoidPrefixes = null;
        if (avoidList.contains("::")) {
            avoidPrefixes = avoidList.split("::");
        }
        if ((avoidPrefixes == null) || (avoidPrefixes.length < 1)) {
            avoidPrefixes = new String[1];
            avoidPrefixes[0] = avoidList;
        }
        for (final String avoid : avoidPrefixes) {
            if (appPackage.contains(avoid) && !"vl.anime.wallpaper".equals(appPackage)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Applies top padding that accounts for the status bar height.
     */
    private void applyTopPadding() {
        if (getHostActivity() == null) return;
        if (binding == null) return;
        final int statusHeight = ((MainActivity) getHostActivity()).getStatusBarHeight();
        binding.topBar.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * Shows or hides the loading indicator.
     */
    private void setProgressVisible(boolean visible) {
        if (binding == null) return;
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Updates the UI with new data if items have changed.
     */
    private void updateList(List<AppInfo> data) {
        // If the adapter is empty, the new data is shown directly. Otherwise, when the last
        // fetched hash equals the previous cached hash and the data is null, empty or the same
        // size, only the spinner is hidden. For example, with 12 items shown and equal hashes, 12
        // observed items change nothing, while 13 go through showApps.
        if ((adapter == null) || (adapter.getItems() == null)) return;
        List<AppInfo> oldList = new ArrayList<>(adapter.getItems());
        if (oldList.isEmpty()) {
            showApps(data);
            return;
        }
        if ((cachedHash == fetchedHash) && ((data == null) || data.isEmpty() || (data.size() == oldList.size()))) {
            setProgressVisible(false);
            return;
        }
        showApps(data);
    }

    /**
     * Fetches the apps list remotely.
     */
    private void fetchApps() {
        if (getHostActivity() == null) return;
        // The spinner appears only while the adapter has nothing to display, so a refresh over an
        // existing list does not show it.
        boolean showLoading = (adapter == null) || (adapter.getItems() == null) || adapter.getItems().isEmpty();
        setProgressVisible(showLoading);
        AppDataFetcher.loadData(new listener.ResultCallback<List<AppInfo>, Exception>() {
            @Override
            public void onSuccess(List<AppInfo> result) {
                // The spinner is hidden before the empty check, so an empty result ends loading
                // without touching the stored list.
                setProgressVisible(false);
                if ((result == null) || result.isEmpty()) return;
                filterApps(result);
                // Hashing after filterApps makes the hash reflect the list after removals. An
                // unchanged hash leaves the ViewModel untouched.
                fetchedHash = ListHasher.getInstance().hashAppInfoList(result);
                if (fetchedHash != cachedHash) {
                    if (viewModel != null) {
                        viewModel.clearApps();
                        saveApps(result);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                setProgressVisible(false);
                handleThrowable(error);
            }
        });
    }

    /**
     * Fetches Firebase remote configuration data.
     */
    private void fetchRemoteConfig() {
        // On a failed fetch both listeners run. The completion listener routes the task to
        // handleBooleanResult, and the failure listener passes the exception to handleException.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigFetched)
                .addOnFailureListener(this::handleException);
    }

    /**
     * Registers listeners for user interactions.
     */
    private void setupListeners() {
        if (adapter != null) {
            adapter.setOnMoreAppClickListener(this::onAppClicked);
        }
        if (binding == null) return;
        // The back button asks the host activity to go back through ViewClickListener's
        // onSingleClick.
        binding.backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getHostActivity() != null) {
                    getHostActivity().onBackPressed();
                }
            }
        });
    }
}
