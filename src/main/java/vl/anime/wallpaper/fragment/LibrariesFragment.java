/*
 * Shows the user's saved libraries in a two-column grid and opens a detail screen when one is
 * tapped. loadData asks the view model for the list with the user id and the dcr value, and
 * observes it with the view lifecycle. onLibrariesLoaded hashes each emission and hands it to
 * updateAdapter, which applies it only when the hash changed. The adapter can outlive a view:
 * initViews creates it only when absent, onDestroyView detaches it, and releaseResources releases
 * it and resets the hash pair.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.pagestore.StoreAdapter;

import databinding.LibrariesBinding;

import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import java.util.List;

import viewmodel.LibraryActionViewModel;

import app.model.PinSummary;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

public class LibrariesFragment extends BaseFragment<LibraryActionViewModel> {

    /**
     * Kept across views; only releaseResources releases and drops it.
     */
    private StoreAdapter librariesAdapter;
    LibrariesBinding binding;

    /**
     * Hash of the list last applied and of the newest list; they start unequal so the first
     * comparison in updateAdapter does not skip.
     */
    private int appliedHash = -1;
    private int pendingHash = -2;

    @Override
    protected void setupViews() {
    }

    @Override
    protected void releaseResources() {
        // Clears the shared ready flag that the image screens read, as Bookmark and History do.
        RemoteConfigCache.getInstance().setReady(false);

        // Restoring the unequal start values lets the next view apply its first list.
        appliedHash = -1;
        pendingHash = -2;

        if (librariesAdapter != null) {
            librariesAdapter.release();
            librariesAdapter = null;
        }
    }

    @Override
    protected Class<LibraryActionViewModel> getViewModelClass() {
        return LibraryActionViewModel.class;
    }

    @Override
    protected void loadData() {
        loadLibraries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LibrariesBinding.inflate(inflater, container, Boolean.FALSE);

        initViews();

        return binding.getRoot();
    }

    private void bindClickListeners() {
        if (librariesAdapter != null) {
            librariesAdapter.setOnStoreItemClickListener(this::openLibraryDetail);
        }

        if (binding == null) {
            return;
        }

        binding.btnBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getParentActivity() != null) {
                    getParentActivity().onBackPressed();
                }
            }
        });
    }

    private void loadLibraries() {
        if (getParentActivity() == null) {
            return;
        }

        // The user id and the filter key from RemoteConfigCache are passed on to
        // getLibraries.
        String userId =
                UrlValidator.getInstance().getUserId(getContext());

        if (viewModel == null) {
            return;
        }

        String dcr = RemoteConfigCache.getInstance().getDcr();

        // Observed with the view lifecycle, so emissions stop at onDestroyView and each new view
        // adds one observer.
        viewModel.getLibraries(userId, dcr)
                .observe(getViewLifecycleOwner(), this::onLibrariesLoaded);
    }

    // Applies the list only when its hash differs from the last one shown.
    private void updateAdapter(List<PinSummary> items) {
        if (items == null) {
            return;
        }

        // A later emission with the same pins gives the same hash and is skipped, so the adapter
        // is not reset needlessly.
        if (appliedHash == pendingHash) {
            return;
        }

        if (librariesAdapter != null) {
            librariesAdapter.setItems(items);
        }

        // Recorded even when the adapter is null.
        appliedHash = pendingHash;
    }

    private void initViews() {
        if (binding == null) {
            return;
        }

        applyTopPadding();

        binding.tvTitle.setText(getString(R.string.str_libraries));
        binding.tvEmpty.setText(getString(R.string.str_save_libraries_you_vvv));

        // Reuses an adapter kept from an earlier view instead of building a new one.
        if (librariesAdapter == null) {
            librariesAdapter = new StoreAdapter();
        }

        librariesAdapter.setThumbnailUrl(getImageUrl());

        GridLayoutManager layoutManager =
                new GridLayoutManagerWrapper(
                        binding.rvLibraries.getContext(), 2);

        // Each item takes one of the two spans, so every row holds two items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        binding.rvLibraries.setLayoutManager(layoutManager);
        binding.rvLibraries.setAdapter(librariesAdapter);

        bindClickListeners();
    }

    private void onLibrariesLoaded(List<PinSummary> items) {
        // The hash is computed before updateAdapter compares it with appliedHash; the empty label
        // below is updated even when the list is skipped.
        pendingHash = ListHasher.getInstance().hashPinSummaryList(items);
        updateAdapter(items);
        setEmptyVisibility(items == null || items.isEmpty());
    }

    private void openLibraryDetail(PinSummary item) {
        if (item == null) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            // The detail screen receives the pin id and name under "idPin" and "pinName".
            bundle.putString("idPin", item.getIdPin());
            bundle.putString("pinName", item.getPinName());
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_librariesFragment_to_detailLibrariesFragment, bundle);

        } catch (IllegalArgumentException | IllegalStateException ex) {
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void applyTopPadding() {
        if (getParentActivity() == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        int top = ((MainActivity) getParentActivity()).getStatusBarHeight();

        // Replaces all padding: status bar height on top and zero on the other sides.
        binding.layoutContent.setPadding(0,
                top, 0, 0);
    }

    private void setEmptyVisibility(boolean isEmpty) {
        if (binding == null) {
            return;
        }

        binding.tvEmpty
                .setVisibility(isEmpty ?
                        View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Detaching unregisters the RecyclerView from the kept adapter so the old view is not held
        // through it; this must run before binding is cleared.
        binding.rvLibraries.setAdapter(null);
        binding = null;

        super.onDestroyView();
    }
}
