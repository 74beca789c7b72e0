/*
 * Shows saved pins in a three-column grid, fed by LiveData from the activity-scoped
 * BookmarkViewModel and observed for the view's lifetime. Each emission is hashed, and the adapter
 * is only given the list when that hash differs from the last one applied, so repeated identical
 * emissions leave the grid untouched. Tapping a pin turns it and every pin after it into
 * ImageItems, hands them to MainActivity, and then either navigates to the image viewer or goes
 * back, depending on RemoteConfigCache's ready flag. The delete button asks for confirmation
 * before clearing all bookmarks. releaseResources resets the hash pair and the ready flag and
 * releases the adapter.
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

import databinding.HistoryBinding;

import app.model.SavedPin;

import app.support.ItemConverter;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BookmarkViewModel;

import entity.ImageItem;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import adapters.BookmarkAdapter;

public class BookmarkFragment extends BaseFragment<BookmarkViewModel> {

  private BookmarkAdapter adapter;
  HistoryBinding binding;
  /**
   * The hash of the list last pushed to the adapter, paired with pendingState. The two start
   * unequal, so the first submission passes the equality check in submitList.
   */
  private int lastAppliedState = -1;
  private int pendingState = -2;

  /**
   * The delete button and the empty text always switch together. INVISIBLE keeps their layout
   * space, so the header does not shift.
   */
  private void showEmptyState(boolean isEmpty) {
    if (binding == null) return;
    binding.btnDelete.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    binding.tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
  }

  private void setupClearButton() {
    if (binding == null) return;
    binding.btnDelete.setOnClickListener(new ViewClickListener() {
      private void onDeleteCancelled(DialogInterface dialog, int w) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        dialog.dismiss();
      }

      private void onDeleteConfirmed(DialogInterface dialog, int w) {
        if (viewModel != null) viewModel.clearBookmarks();
      }

      @Override public void onSingleClick(View v) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_do_you_want_delete_all_history));
        // The str_no button is the positive one and only dismisses. The str_yes button is the
        // negative one and clears every bookmark through the view model.
        builder.setPositiveButton(getString(R.string.str_no), (d, w) -> onDeleteCancelled(d, w));
        builder.setNegativeButton(getString(R.string.str_yes), (d, w) -> onDeleteConfirmed(d, w));
        builder.show();
      }
    });
  }

  private void setupListeners() {
    if (adapter != null) {
      adapter.setItemClickListener(new BookmarkAdapter.OnItemClickListener() {
        int lastIndex = -1;

        @Override public void onItemClick(SavedPin item) {
          if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            // The position is found by equality in the adapter's current list, not taken from the
            // view. A pin no longer in that list gives -1 and is ignored.
            lastIndex = adapter.getItems().indexOf(item);
            if (lastIndex < 0) return;
            onItemClicked(lastIndex);
          }
        }
      });
    }
    if (binding == null) return;
    binding.btnBack.setOnClickListener(new ViewClickListener() {
      @Override public void onSingleClick(View v) {
        if (getActivity() != null) getActivity().onBackPressed();
      }
    });
  }

  private void loadBookmarks() {
    if (viewModel == null) return;
    String dcr = RemoteConfigCache.getInstance().getDcr();
    // Observing with the view lifecycle owner detaches the observer when the view is destroyed.
    // loadData runs from onViewCreated, so that owner exists here.
    viewModel.getBookmarks(dcr).observe(getViewLifecycleOwner(), list -> onBookmarksLoaded(list));
  }

  private void submitList(List<SavedPin> items) {
    if (items == null) return;
    // Skips the adapter when this hash was already applied. For example, a second emission that
    // hashes to the same value as the first changes nothing.
    if (lastAppliedState == pendingState) return;
    if (adapter != null) adapter.setItems(items);
    // The hash is recorded even when the adapter is null.
    lastAppliedState = pendingState;
  }

  private void initViews() {
    if (binding == null) return;
    applyTopPadding();
    binding.tvTitle.setText(getString(R.string.str_favorites));
    binding.tvEmpty.setText(getString(R.string.str_bookmark_the_images_vvv));
    binding.btnDelete.setVisibility(View.VISIBLE);
    // Reuses an adapter kept from an earlier view of the same fragment, and creates one only after
    // releaseResources has cleared it.
    adapter = (adapter != null) ? adapter : new BookmarkAdapter();
    adapter.setImageUrl(getImageUrl());
    GridLayoutManager gridLayoutManager = new GridLayoutManagerWrapper(binding.rvItems.getContext(), 3);
    // Every position takes one of the three spans, so each pin fills a single cell.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int pos) {
        return 1;
      }
    });
    binding.rvItems.setLayoutManager(gridLayoutManager);
    binding.rvItems.setAdapter(adapter);
    setupListeners();
    setupClearButton();
  }

  private void onBookmarksLoaded(List<SavedPin> list) {
    // The hash is computed for every emission. The empty-state toggle below runs even when
    // submitList skips the adapter.
    pendingState = ListHasher.getInstance().hashSavedPinList(list);
    submitList(list);
    showEmptyState(list == null || list.isEmpty());
  }

  private void onItemClicked(int index) {
    if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) return;
    // The index must lie inside the list. For example, with 5 items an index of 5 is rejected.
    if (index < 0 || adapter.getItems().size() <= index) return;
    if (!(getActivity() instanceof MainActivity)) return;
    try {
      // Read before saveImageList runs, so that call cannot change which branch is taken.
      // Navigation errors below fall back to a toast.
      boolean isReady = RemoteConfigCache.getInstance().isReady();
      openImageViewer(index);
      // When the viewer is already on the back stack, returning to it is enough.
      if (!isReady)
        NavHostFragment.findNavController(this).navigate(R.id.action_bookmarkFragment_to_detailListImageHeightFragment);
      else if (getActivity() != null) getActivity().onBackPressed();
    } catch (IllegalArgumentException | IllegalStateException e) {
      ((MainActivity) getActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
    }
  }

  private void openImageViewer(int index) {
    if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty() || index < 0)
      return;
    if (getActivity() == null) return;
    // The slice is cut from a copy, so it is not a view onto the adapter's own list. For example,
    // with 10 pins and index 3, pins 3 to 9 become 7 ImageItems.
    List<SavedPin> source = new ArrayList<>(adapter.getItems());
    List<ImageItem> images = ItemConverter.getInstance().fromSavedPins(source.subList(index, source.size()));
    String dcr = RemoteConfigCache.getInstance().getDcr();
    ((MainActivity) getActivity()).saveImageList(images, dcr);
  }

  private void applyTopPadding() {
    if (getActivity() == null) return;
    if (binding == null) return;
    int topPadding = ((MainActivity) getActivity()).getStatusBarHeight();
    binding.layoutMain.setPadding(0, topPadding, 0, 0);
  }

  @Override protected void setupViews() {
  }

  @Override protected void releaseResources() {
    // Clears the ready flag, so a tap in a later instance navigates instead of going back until
    // the flag is set again.
    RemoteConfigCache.getInstance().setReady(false);
    lastAppliedState = -1;
    pendingState = -2;
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
  }

  @Override protected Class<BookmarkViewModel> getViewModelClass() {
    return BookmarkViewModel.class;
  }

  @Override protected void loadData() {
    loadBookmarks();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = HistoryBinding.inflate(inflater, container, false);
    initViews();
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    // The RecyclerView drops the adapter before the binding is released, because the adapter field
    // outlives the view and is reused by initViews.
    binding.rvItems.setAdapter(null);
    binding = null;
    super.onDestroyView();
  }
}
