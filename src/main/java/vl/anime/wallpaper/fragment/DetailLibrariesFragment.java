/*
 * Shows the saved images of one library (pin) in a three-column grid, with buttons to go back and
 * to delete all of the library's images. onCreateView inflates the binding, and initViews reads
 * the pin id and name from the arguments and wires the adapter and click handlers. loadData sets
 * the title and observes the view model's list. Each list that arrives is hashed and only pushed
 * to the adapter when that hash differs from the one already shown. Tapping an item saves that
 * item and the ones after it to MainActivity and navigates to the image list screen.
 */
package vl.anime.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.pagestore.LibrariesAdapter;

import databinding.DetailLibrariesBinding;

import entity.ImageItem;

import app.model.PinDetail;

import app.support.ErrorLogger;
import app.support.ItemConverter;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import viewmodel.LibrariesViewModel;
import viewmodel.LibraryActionViewModel;

import java.util.ArrayList;
import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

public class DetailLibrariesFragment extends BaseFragment<LibrariesViewModel> {
    DetailLibrariesBinding binding;
    private LibrariesAdapter adapter;
    private String pinName, pinId;
    /**
     * Hash of the list last given to the adapter. It starts at -1, so the first loaded list is
     * applied unless the hasher also returns -1 for it.
     */
    private int shownListHash = -1;
    /**
     * Hash of the newest list from the view model. onLibrariesLoaded sets it before
     * updateAdapterList compares it with shownListHash.
     */
    private int newListHash = -2;

    private void initViews() {
        /* verify binding */
        if (null == binding) {
            return;
        }
        applyTopPadding();
        // Arguments are read here so pinId and pinName are set before loadData and the delete
        // handler use them.
        readArguments();
        binding.tvTitle.setText(getString(R.string.str_libraries));
        binding.tvEmpty.setText(getString(R.string.str_save_libraries_you_vvv));
        binding.btnDelete.setVisibility(View.VISIBLE);
        // The adapter is only dropped in releaseResources, so a rebuilt view reuses any adapter
        // that still exists instead of making a new one.
        if (null == adapter) {
            adapter = new LibrariesAdapter();
        }
        final GridLayoutManager gridLayout = new GridLayoutManagerWrapper(binding.rvItems.getContext(),
            3);
        // Every position takes one of the three spans, so each row holds exactly three items.
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        binding.rvItems.setLayoutManager(gridLayout);
        binding.rvItems.setAdapter(adapter);
        // Listeners are wired after the adapter exists, because setupListeners skips the item
        // listener when adapter is null.
        setupListeners();
        setupDeleteButton();
    }

    /**
     * Runs for every value the observed data emits. The hash is stored first because
     * updateAdapterList reads newListHash. A null list still updates the hash, leaves the adapter
     * unchanged and shows the empty state.
     */
    private void onLibrariesLoaded(List<PinDetail> list) {
        newListHash = ListHasher.getInstance().hashPinDetailList(list);
        updateAdapterList(list);
        setEmptyState(list == null || list.isEmpty());
    }

    /**
     * Opens the tapped item only for an index inside the adapter list and only while hosted by
     * MainActivity, whose cast the catch block depends on.
     */
    private void openLibrary(int position) {
        if (null == adapter ||
            null == adapter.getItems() ||
            adapter.getItems().isEmpty()) {
            return;
        }

        if (position < 0 || adapter.getItems().size() <= position) {
            return;
        }
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        // The navigation runs before the list is saved. If navigate fails, the list is not saved
        // and a toast asks the user to reopen the app.
        try {
            /* open new imageDetail */
            NavHostFragment.findNavController(this).navigate(R.id.action_detailLibrariesFragment_to_detailListImageHeightFragment);
            showImagesFrom(position);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
        }
    }

    private void showImagesFrom(int position) {
        if (null == adapter ||
            null == adapter.getItems() ||
            adapter.getItems().isEmpty()) {
            return;
        }

        if (position < 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // The copy makes subList a view over this private list rather than over the adapter's
        // list. With five items and position 2, items 2, 3 and 4 are converted and saved.
        final List<PinDetail> listToPass = new ArrayList<>(adapter.getItems());
        final List<PinDetail> tempList = listToPass.subList(position, listToPass.size());
        final List<ImageItem> itemList = ItemConverter.getInstance().fromPinDetails(tempList);
        final String dcrUrl = RemoteConfigCache.getInstance().getDcr();
        ((MainActivity) getActivity()).saveImageList(itemList, dcrUrl);
    }

    private void applyTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (null == binding) {
            return;
        }
        // The cast requires getActivity() to be a MainActivity.
        final int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.layoutMain.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setEmptyState(boolean emptyState) {
        if (null == binding) {
            return;
        }

        // INVISIBLE rather than GONE keeps the button's and the message's layout space, so the
        // screen does not shift between the empty and filled states.
        binding.btnDelete.setVisibility(emptyState ? View.INVISIBLE : View.VISIBLE);
        binding.tvEmpty.setVisibility(emptyState ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupDeleteButton() {
        if (null == binding) {
            return;
        }
        binding.btnDelete.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.str_do_you_want_delete_all_libraries));
                /* yes button */
                builder.setNegativeButton(getString(R.string.str_yes), (dialog, which) -> onYesClicked(dialog, which));
                /* no button */
                builder.setPositiveButton(getString(R.string.str_no), (dialog, which) -> onNoClicked(dialog, which));
                builder.show();
            }

            // The dismiss is skipped once the activity is gone or finishing.
            private void onNoClicked(final DialogInterface dialog, int which) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }

            // Deletes without calling dismiss. An AlertDialog closes itself after any of its
            // buttons is clicked.
            private void onYesClicked(final DialogInterface dialog, int which) {
                deleteAllLibraries();
            }
        });
    }

    /**
     * Both ids must pass isValid, or no request is made. The activity-scoped view model is shared
     * with other fragments of the same activity and is not cleared when this fragment is
     * destroyed.
     */
    private void runLibraryAction(final String pinId, final String userId) {
        if (getActivity() == null) {
            return;
        }

        if (!UrlValidator.getInstance().isValid(pinId)) {
            return;
        }
        if (!UrlValidator.getInstance().isValid(userId)) {
            return;
        }
        // The view model is scoped to getActivity() rather than to this fragment.
        final LibraryActionViewModel actionViewModel = new ViewModelProvider(getActivity()).get(LibraryActionViewModel.class);
        actionViewModel.deleteLibrary(pinId, userId);
    }

    private void setupListeners() {
        if (null != adapter) {
            adapter.setOnItemClickListener(new LibrariesAdapter.OnItemClickListener() {
                // Holds the index of the most recent tap that was found in the list.
                int lastIndex = -1;

                @Override
                public void onItemClick(PinDetail item) {
                    if (null == adapter ||
                        null == adapter.getItems() ||
                        adapter.getItems().isEmpty()) {
                        return;
                    }

                    // indexOf matches by equals and returns the first match, so equal items always
                    // open from the first of them.
                    lastIndex = adapter.getItems().indexOf(item);
                    if (lastIndex < 0) {
                        return;
                    }
                    /* open detail fragment */
                    openLibrary(lastIndex);
                }
            });
        }
        if (null == binding) {
            return;
        }
        /* the back button */
        binding.btnBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Clears the library in this fragment's own view model. It does nothing without a context, a
     * valid pin id or a view model.
     */
    private void refreshLibrary(final String pinId) {
        if (getContext() == null) {
            return;
        }
        if (!UrlValidator.getInstance().isValid(pinId)) {
            return;
        }
        if (null == viewModel) {
            return;
        }
        viewModel.clearLibrary(pinId);
    }

    /**
     * The delete request is sent before the local clear. If the user id fails validation,
     * runLibraryAction returns early but refreshLibrary still clears the local list.
     */
    private void deleteAllLibraries() {
        if (!UrlValidator.getInstance().isValid(pinId)) {
            return;
        }
        final String userId = UrlValidator.getInstance().getUserId(getContext());
        /* run action */
        runLibraryAction(pinId, userId);
        /* refresh library */
        refreshLibrary(pinId);
    }

    private void loadLibraries() {
        if (null == viewModel) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        final String dcrUrl = RemoteConfigCache.getInstance().getDcr();
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // onLibrariesLoaded never runs against a null binding from a stale emission.
        viewModel.loadLibraryImages(pinId, dcrUrl).observe(getViewLifecycleOwner(), data -> onLibrariesLoaded(data));
    }

    private void updateAdapterList(final List<PinDetail> list) {
        if (null == list) {
            return;
        }
        // An unchanged hash means the same content is already shown, so setItems is skipped.
        if (shownListHash == newListHash) {
            return;
        }
        if (null != adapter) {
            adapter.setItems(list);
        }
        shownListHash = newListHash;
    }

    /**
     * Without arguments both fields become empty strings. A bundle missing a key yields null, and
     * the isValid checks elsewhere guard both cases.
     */
    private void readArguments() {
        if (null != this.getArguments()) {
            pinId = this.getArguments().getString("idPin");
            pinName = this.getArguments().getString("pinName");
        } else {
            pinId = "";
            pinName = "";
        }
    }

    @Override
    protected void setupViews() {
        ErrorLogger.getInstance().logMessage("pinId: " + pinId);
    }

    /**
     * clean up resources here
     */
    @Override
    protected void releaseResources() {
        // Resetting both hashes to different values makes the next loaded list be applied to the
        // new adapter.
        shownListHash = -1;
        newListHash = -2;
        if (null != adapter) {
            /* release */
            adapter.release();
            // A new adapter is created by initViews when the view is built again.
            adapter = null;
        }
    }

    /**
     * @return class of the view model
     */
    @Override
    protected Class<LibrariesViewModel> getViewModelClass() {
        return LibrariesViewModel.class;
    }

    /**
     * load the data here
     */
    @Override
    protected void loadData() {
        if (null == binding) {
            return;
        }
        // Falls back to the generic title when the pin name is null or fails validation.
        binding.tvTitle.setText(UrlValidator.getInstance().isValid(pinName) ? pinName : getString(R.string.str_libraries));
        loadLibraries();
    }

    /**
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = DetailLibrariesBinding.inflate(inflater, container, false);
        // initViews needs the binding, so it must run after the inflate.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the binding is dropped, so the RecyclerView no longer
        // holds it when releaseResources releases it.
        binding.rvItems.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }
}
