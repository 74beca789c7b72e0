/*
 * Lists the images the user has viewed in a three-column grid, with back and delete-all buttons.
 * onCreateView builds the views and adapter, and loadData observes the history list from the view
 * model. A new list reaches the adapter only when its hash differs from the last one shown.
 * Tapping an item saves it and every later item to MainActivity. If the remote config cache
 * reports ready, the fragment then goes back instead of opening the image list screen.
 * releaseResources resets that ready flag.
 */
package vl.anime.wallpaper.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.pagestore.HistoryAdapter;

import databinding.HistoryBinding;

import entity.ImageItem;

import app.model.PinInfo;

import app.support.ItemConverter;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.ViewClickListener;

import viewmodel.HistoryViewModel;

import java.util.ArrayList;
import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

public class HistoryFragment extends BaseFragment<HistoryViewModel> {
    HistoryBinding binding;
    private HistoryAdapter adapter;
    /**
     * Hash of the list currently in the adapter. It starts at -1, so the first list is applied
     * unless its hash is also -1.
     */
    private int shownListHash = -1;
    /**
     * Hash of the latest list received. It is set by onHistoryLoaded before updateAdapterList
     * compares the two.
     */
    private int newListHash = -2;

    private void setEmptyState(boolean emptyState) {
        if (null == binding) {
            return;
        }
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
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity()
                );
                builder.setTitle(getString(R.string.str_do_you_want_delete_all_history));
                /* yes button */
                builder.setNegativeButton(getString(R.string.str_yes), (dialog, which) -> onYesClicked(dialog, which));
                /* no button */
                builder.setPositiveButton(getString(R.string.str_no), (dialog, which) -> onNoClicked(dialog, which));
                builder.show();
            }

            private void onNoClicked(final DialogInterface dialog, int which) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }

            // Asks the view model to clear the history. The dialog closes on its own after the
            // click.
            private void onYesClicked(final DialogInterface dialog, int which) {
                if (null != viewModel) {
                    viewModel.clearHistory();
                }
            }
        });
    }

    private void setupListeners() {
        if (null != adapter) {
            adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
                int lastIndex = -1;

                @Override
                public void onItemClick(PinInfo item) {
                    if (null == adapter ||
                        null == adapter.getItems() ||
                        adapter.getItems().isEmpty()) {
                        return;
                    }

                    // indexOf compares with equals, so a tap on a repeated item resolves to its
                    // first position.
                    lastIndex = adapter.getItems().indexOf(item);
                    if (lastIndex < 0) {
                        return;
                    }
                    /* open detail fragment */
                    openImage(lastIndex);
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

    private void loadHistory() {
        if (null == viewModel) {
            return;
        }
        final String dcrUrl = RemoteConfigCache.getInstance().getDcr();
        // The observer is bound to the view lifecycle, so onHistoryLoaded does not run after
        // onDestroyView has cleared the binding.
        viewModel.loadHistory(dcrUrl).observe(getViewLifecycleOwner(), data -> onHistoryLoaded(data));
    }

    private void updateAdapterList(final List<PinInfo> list) {
        if (null == list) {
            return;
        }
        // When the hash matches, the same content is already displayed and setItems is skipped.
        if (shownListHash == newListHash) {
            return;
        }
        if (null != adapter) {
            adapter.setItems(list);
        }
        shownListHash = newListHash;
    }

    private void initViews() {
        /* verify binding */
        if (null == binding) {
            return;
        }
        applyTopPadding();
        binding.tvTitle.setText(getString(R.string.str_history));
        binding.tvEmpty.setText(getString(R.string.str_seen_the_images_vvv));
        binding.btnDelete.setVisibility(View.VISIBLE);
        if (null == adapter) {
            adapter = new HistoryAdapter();
        }
        // The image URL is set again on every view build, including on an adapter kept from an
        // earlier view.
        adapter.setImageUrl(getImageUrl());
        final GridLayoutManager gridLayout = new GridLayoutManagerWrapper(binding.rvItems.getContext(),
            3);
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        binding.rvItems.setLayoutManager(gridLayout);
        binding.rvItems.setAdapter(adapter);
        setupListeners();
        setupDeleteButton();
    }

    /**
     * The hash is updated before the adapter check, and a null list shows the empty state without
     * touching the adapter.
     */
    private void onHistoryLoaded(final List<PinInfo> list) {
        newListHash = ListHasher.getInstance().hashPinInfoList(list);
        updateAdapterList(list);
        setEmptyState(list == null || list.isEmpty());
    }

    private void openImage(int position) {
        if (null == adapter ||
            null == adapter.getItems() ||
            adapter.getItems().isEmpty()) {
            return;
        }

        if (position < 0) {
            return;
        }
        if (adapter.getItems().size() <= position) {
            return;
        }
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        try {
            // The ready flag is read before the list is saved. When it is true, the saved list is
            // left for the previous screen and this one is popped. Otherwise the image list screen
            // is opened.
            final boolean isDcrReady = RemoteConfigCache.getInstance().isReady();
            /* add list to pass */
            showImagesFrom(position);
            if (isDcrReady) {
                /* go back */
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return;
            }
            /* open new imageDetail */
            NavHostFragment.findNavController(this).navigate(R.id.action_historyFragment_to_detailListImageHeightFragment);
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

        // The copy keeps subList from viewing the adapter's own list. With six items and position
        // 4, items 4 and 5 are converted and saved.
        final List<PinInfo> listToPass = new ArrayList<>(adapter.getItems());
        final List<PinInfo> tempList = listToPass.subList(position, listToPass.size());
        final List<ImageItem> itemList = ItemConverter.getInstance().fromPinInfos(tempList);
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

    @Override
    protected void setupViews() {
    }

    /**
     * clean up resources here
     */
    @Override
    protected void releaseResources() {
        // Clears the ready flag so a later item tap navigates to the image list screen unless the
        // flag is set ready again.
        RemoteConfigCache.getInstance().setReady(false);
        // Both hashes are reset to different values, so the next view applies its first list.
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
    protected Class<HistoryViewModel> getViewModelClass() {
        return HistoryViewModel.class;
    }

    /**
     * load the data here
     */
    @Override
    protected void loadData() {
        loadHistory();
    }

    /**
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = HistoryBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the binding goes, so the RecyclerView no longer holds it
        // when releaseResources releases it.
        binding.rvItems.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }
}
