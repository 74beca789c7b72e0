/*
 * Shows one page of an album's thumbnails in a three-column grid. The album id, title and page
 * count come from the arguments. setupViews starts a Remote Config fetchAndActivate. When it
 * succeeds, RemoteConfigCache is refreshed and AnimeIndexFetcher loads selectedPage for the album,
 * and the result is applied to the adapter unless its hash matches the last one applied. The page
 * button, shown only for more than one page, opens a single-choice dialog, and confirming it
 * repeats the fetch-then-load path for the new page. Tapping a thumbnail hands it and the rest of
 * the page to MainActivity, then navigates or goes back depending on RemoteConfigCache's fetched
 * flag.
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

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.support.ItemConverter;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.AnimeIndexFetcher;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import databinding.AlbumBinding;

import listener.ResultCallback;

import entity.ImageItem;

import app.model.ThumbImageItem;

import detail.AlbumViewModel;

import adapters.AlbumAdapter;

public class DetailAlbumFragment extends BaseFragment<AlbumViewModel> {

  private String albumId;
  private String albumTitle;
  /**
   * Holds the choice while the page dialog is open. It is copied into selectedPage only when the
   * dialog is confirmed.
   */
  int pageIndex = 0;
  /**
   * Sizes the picker's item array and decides whether the page button is shown.
   */
  private int pageCount;
  /**
   * The page that loadAlbumPage requests. It starts at 0 and releaseResources resets it to 0.
   */
  private int selectedPage;
  private AlbumAdapter adapter;
  AlbumBinding binding;
  private int lastAppliedState = -1;
  private int pendingState = -2;

  private void readArguments() {
    String id = "";
    String title = "";
    int page = 1;
    if (getArguments() != null) {
      id = getArguments().getString("idAlbum");
      title = getArguments().getString("titleAlbum");
      // Bundle.getInt returns 0 for a missing key, so the default of 1 only applies when there are
      // no arguments at all. A count of 0 hides the page button.
      page = getArguments().getInt("numberPage");
    }
    albumId = id;
    albumTitle = title;
    pageCount = page;
  }

  private void initViews() {
    if (binding == null) return;
    applyTopPadding();
    readArguments();
    adapter = (adapter != null) ? adapter : new AlbumAdapter();
    adapter.setImageUrl(getImageUrl());
    GridLayoutManager gridLayoutManager = new GridLayoutManagerWrapper(binding.rvImages.getContext(), 3);
    binding.rvImages.setLayoutManager(gridLayoutManager);
    binding.rvImages.setAdapter(adapter);
    setupListeners();
  }

  private void onRemoteConfigFetched(Task<Boolean> task) {
    // Only a successful fetch loads the page. A failure goes to handleBooleanResult, and the grid
    // keeps whatever it showed before.
    if (task.isSuccessful()) {
      RemoteConfigCache.getInstance().refresh();
      loadAlbumPage();
    } else {
      handleBooleanResult(task);
    }
  }

  private void onItemClicked(int pos) {
    if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) return;
    if (pos < 0 || adapter.getItems().size() <= pos) return;
    if (!(getActivity() instanceof MainActivity)) return;
    try {
      // Read before saveImageList runs, so that call cannot change which branch is taken.
      // Navigation errors below fall back to a toast.
      boolean isFetched = RemoteConfigCache.getInstance().isFetched();
      openImageViewer(pos);
      // When the viewer is already on the back stack, returning to it is enough.
      if (!isFetched)
        NavHostFragment.findNavController(this).navigate(R.id.action_detailAlbumFragment_to_detailListImageHeightFragment);
      else if (getActivity() != null) getActivity().onBackPressed();
    } catch (IllegalArgumentException | IllegalStateException e) {
      ((MainActivity) getActivity()).showToastAsync(getString(R.string.str_please_open_app_again));
    }
  }

  private void openImageViewer(int index) {
    if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty() || index < 0)
      return;
    if (getActivity() == null) return;
    // The slice runs from the tapped thumbnail to the end of the page. For example, with 12
    // thumbnails and a tap at position 4, 8 ImageItems are saved.
    List<ImageItem> images = ItemConverter.getInstance().fromThumbImages(adapter.getItems().subList(index, adapter.getItems().size()));
    String dcr = RemoteConfigCache.getInstance().getDcr();
    ((MainActivity) getActivity()).saveImageList(images, dcr);
  }

  private void applyTopPadding() {
    if (getActivity() == null) return;
    if (binding == null) return;
    int topPadding = ((MainActivity) getActivity()).getStatusBarHeight();
    binding.layoutTop.setPadding(0, topPadding, 0, 0);
  }

  private void setLoadingVisible(boolean show) {
    if (binding == null) return;
    binding.loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  private void fetchRemoteConfig() {
    // The complete listener handles both success and failure. The failure listener also sends the
    // exception to handleException, so a failed fetch takes both paths.
    FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(task)).addOnFailureListener(this::handleException);
  }

  private void loadAlbumPage() {
    if (getActivity() == null) return;
    // The spinner only shows while the grid is empty, so loading another page keeps the current
    // thumbnails visible without it.
    setLoadingVisible(adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty());
    AnimeIndexFetcher.loadData(RemoteConfigCache.getInstance().getSvn(), albumId, selectedPage, new ResultCallback<List<ThumbImageItem>, Exception>() {
      @Override public void onError(Exception error) {
        // The error is forwarded to the activity, the spinner is hidden, and then a toast is
        // shown. The toast appears only when the message passes validation.
        handleThrowable(error);
        setLoadingVisible(false);
        showErrorMessage(error);
      }

      @Override public void onSuccess(List<ThumbImageItem> result) {
        setLoadingVisible(false);
        // A null or empty page leaves the previous thumbnails in place and only shows a toast.
        if (result == null || result.isEmpty()) {
          if (getActivity() != null) showToast(getString(R.string.str_data_empty));
          return;
        }
        // The hash is set before onAlbumPageLoaded reads it. The adapter gets a copy rather than
        // the fetcher's own list.
        pendingState = ListHasher.getInstance().hashThumbImageList(result);
        onAlbumPageLoaded(new ArrayList<>(result));
      }
    });
  }

  private void setupListeners() {
    if (adapter != null) {
      adapter.setItemClickListener(new AlbumAdapter.OnItemClickListener() {
        int lastIndex = -1;

        @Override public void onItemClick(ThumbImageItem item) {
          if (item == null || adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) return;
          lastIndex = adapter.getItems().indexOf(item);
          if (lastIndex < 0) return;
          onItemClicked(lastIndex);
        }
      });
    }
    if (binding == null) return;
    binding.btnBack.setOnClickListener(new ViewClickListener() {
      @Override public void onSingleClick(View v) {
        if (getActivity() != null) getActivity().onBackPressed();
      }
    });
    binding.btnPage.setOnClickListener(new ViewClickListener() {
      @Override public void onSingleClick(View v) {
        showPagePicker();
      }
    });
  }

  private void onAlbumPageLoaded(List<ThumbImageItem> result) {
    boolean loading = result == null;
    if (result != null) {
      // A page that hashes the same as the last one applied, such as reloading the same page,
      // leaves the adapter untouched.
      if (lastAppliedState != pendingState) {
        if (adapter != null) adapter.setItems(result);
        lastAppliedState = pendingState;
      }
      // Only an empty list keeps the spinner on. onSuccess already returns earlier for empty
      // results.
      loading = result.isEmpty();
    }
    setLoadingVisible(loading);
  }

  void showPagePicker() {
    if (getActivity() == null) return;
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    String[] items = new String[pageCount];
    // Labels count from 0, so the dialog's index equals the page number. For example, a pageCount
    // of 3 gives "Page 0", "Page 1" and "Page 2".
    for (int i = 0; i < pageCount; i++) items[i] = "Page " + i;
    // The picker opens on the shown page, so confirming it unchanged keeps that page.
    pageIndex = selectedPage;
    // The cancel button has no handler and only dismisses. pageIndex is then overwritten the next
    // time the picker opens.
    dialog.setTitle("Select Page:").setSingleChoiceItems(items, selectedPage, (d, which) -> onPageSelected(d, which)).setPositiveButton(R.string.str_yes, (d, which) -> onPageConfirmed(d, which)).setNegativeButton(R.string.str_cancel, null);
    dialog.show();
  }

  private void onPageSelected(DialogInterface d, int which) {
    pageIndex = which;
  }

  private void onPageConfirmed(DialogInterface d, int which) {
    selectedPage = pageIndex;
    // A new page goes through the same config fetch as the first load, and the load only starts if
    // that fetch succeeds.
    fetchRemoteConfig();
  }

  @Override protected void setupViews() {
    if (binding == null) return;
    // The first page load starts here, through the config fetch. loadData runs afterwards and only
    // sets the page button's visibility.
    fetchRemoteConfig();
    binding.tvTitle.setText(albumTitle);
  }

  @Override protected void releaseResources() {
    lastAppliedState = -1;
    pendingState = -2;
    // Clears the fetched flag, so a tap in a later instance navigates until the flag is set again.
    RemoteConfigCache.getInstance().setFetched(false);
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
    selectedPage = 0;
  }

  @Override protected Class<AlbumViewModel> getViewModelClass() {
    return AlbumViewModel.class;
  }

  @Override protected void loadData() {
    if (binding == null) return;
    // With 0 or 1 page, GONE removes the button from the layout entirely.
    binding.btnPage.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = AlbumBinding.inflate(inflater, container, false);
    initViews();
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    binding.rvImages.setAdapter(null);
    binding = null;
    super.onDestroyView();
  }
}
