/*
 * Adds one image, identified by the idImg, linkThumb and linkImg arguments, to a library the user
 * picks from a single-column list, or to a new library made in a child
 * DialogCreateLibraryFragment. The libraries come from LibraryActionViewModel as LiveData, with
 * the same hash check as the other list screens to skip repeated lists. Picking a library first
 * calls addPinToLibrary on that view model. Then, if the id and both links pass UrlValidator, it
 * builds a PinDetail, stores it through the activity-scoped LibrariesViewModel and asks for the
 * library's image total to be updated. Keyboard visibility is tracked so the keyboard can be
 * hidden on a pick and on release.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.keyboard.KeyboardObserver;
import app.support.KeyboardHelper;
import app.support.ListHasher;
import app.support.RemoteConfigCache;
import app.support.UrlValidator;
import app.support.ViewClickListener;

import databinding.LibrariesBinding;

import app.model.PinDetail;
import app.model.PinSummary;

import callbacks.ItemCallback;

import viewmodel.LibrariesViewModel;
import viewmodel.LibraryActionViewModel;

import java.util.List;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.utils.GridLayoutManagerWrapper;

import app.pagestore.StoreAdapter;

public class CreateLibrariesFragment extends BaseFragment<LibraryActionViewModel> {

  private StoreAdapter adapter;
  /**
   * Filled by readArguments each time the view is created. It is null when the bundle exists but
   * lacks the key.
   */
  private String imageId;
  private String thumbLink;
  private String imageLink;
  /**
   * Updated by the KeyboardObserver callback registered in initViews. Taps and release only hide
   * the keyboard when this flag says it is open.
   */
  private boolean keyboardVisible;
  LibrariesBinding binding;
  private int lastAppliedState = -1;
  private int pendingState = -2;

  private void setKeyboardVisible(boolean keyboardVisible) {
    this.keyboardVisible = keyboardVisible;
  }

  private void saveLibrary(String pinId, String pinName) {
    // All three values must pass the check. Otherwise nothing is persisted and the total is not
    // updated, although onLibrarySelected has already called addPinToLibrary on the action view
    // model.
    if (UrlValidator.getInstance().isValid(imageId) && UrlValidator.getInstance().isValid(imageLink)
        && UrlValidator.getInstance().isValid(thumbLink)) {
      PinDetail detail = new PinDetail();
      detail.setIdImage(imageId);
      detail.setLinkImg(imageLink);
      detail.setLinkThumb(thumbLink);
      detail.setIdPin(pinId);
      detail.setPinName(pinName);
      detail.setSource("");
      persistLibrary(detail);
      // The total is requested only after the detail has been handed to LibrariesViewModel.
      if (viewModel != null) viewModel.updateTotalImages(detail.getIdPin());
    }
  }

  private void onLibrarySelected(PinSummary library) {
    if (library == null) return;
    if (getActivity() == null) return;
    if (viewModel != null) {
      String dcr = RemoteConfigCache.getInstance().getDcr();
      // The action view model is told first, then saveLibrary persists the detail. Both paths, a
      // list tap and a newly created library, run this same sequence.
      viewModel.addPinToLibrary(library, dcr);
    }
    saveLibrary(library.getIdPin(), library.getPinName());
  }

  private void applyTopPadding() {
    if (getActivity() == null) return;
    if (binding == null) return;
    int topPadding = ((MainActivity) getActivity()).getStatusBarHeight();
    binding.layoutContent.setPadding(0, topPadding, 0, 0);
  }

  private void showCreateDialog(String id, String imgUrl, ItemCallback<PinSummary> callback) {
    if (!UrlValidator.getInstance().isValid(imgUrl) || !UrlValidator.getInstance().isValid(id) || callback == null) return;
    String tag = DialogCreateLibraryFragment.class.getSimpleName();
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    // Any dialog already shown under the same tag is removed in the same transaction, so only one
    // is on screen. addToBackStack lets Back pop it.
    Fragment prior = getChildFragmentManager().findFragmentByTag(tag);
    if (prior != null) ft.remove(prior);
    ft.addToBackStack(null);
    DialogCreateLibraryFragment dialog = new DialogCreateLibraryFragment();
    dialog.setPinArguments(id, imgUrl);
    dialog.setListener(new DialogCreateLibraryFragment.LibraryCreateListener() {
      @Override public void onCancel() {
        // On cancel, the callback gets a null success and then a failure. The callback from
        // onCreateLibraryClicked ignores both, so cancelling changes nothing.
        callback.onSuccess(null);
        callback.onFailure("fail");
      }

      @Override public void onLibraryCreated(PinSummary item) {
        callback.onSuccess(item);
      }
    });
    dialog.show(ft, tag);
  }

  private void persistLibrary(PinDetail item) {
    if (item == null || getActivity() == null) return;
    String dcr = RemoteConfigCache.getInstance().getDcr();
    // The provider is scoped to the activity, so each call returns the same LibrariesViewModel
    // instance that other fragments of this activity share.
    LibrariesViewModel librariesViewModel = new ViewModelProvider(getActivity()).get(LibrariesViewModel.class);
    librariesViewModel.addPinToLibrary(item, dcr);
  }

  private void setupListeners() {
    if (adapter != null) adapter.setOnStoreItemClickListener(library -> onLibraryClicked(library));
    if (binding == null) return;
    binding.btnBack.setOnClickListener(new ViewClickListener() {
      @Override public void onSingleClick(View v) {
        if (getActivity() != null) getActivity().onBackPressed();
      }
    });
    binding.btnCreate.setOnClickListener(new ViewClickListener() {
      @Override public void onSingleClick(View v) {
        onCreateLibraryClicked();
      }
    });
  }

  private void loadLibraries() {
    if (viewModel == null) return;
    String userId = UrlValidator.getInstance().getUserId(getContext());
    String dcr = RemoteConfigCache.getInstance().getDcr();
    // The same emission hashing as onLibrariesLoaded applies, and the observer lives only as long
    // as the view.
    viewModel.fetchLibraries(userId, dcr).observe(getViewLifecycleOwner(), list -> onLibrariesLoaded(list));
  }

  private void submitList(List<PinSummary> items) {
    if (items == null) return;
    if (lastAppliedState == pendingState) return;
    if (adapter != null) adapter.setItems(items);
    lastAppliedState = pendingState;
  }

  private void readArguments() {
    String id = "";
    String thumb = "";
    String img = "";
    if (getArguments() != null) {
      // Bundle.getString returns null for a missing key, which replaces the "" defaults. The
      // UrlValidator checks later guard every use of these values.
      id = getArguments().getString("idImg");
      thumb = getArguments().getString("linkThumb");
      img = getArguments().getString("linkImg");
    }
    imageId = id;
    thumbLink = thumb;
    imageLink = img;
  }

  private void initViews() {
    if (getActivity() == null) return;
    if (binding == null) return;
    binding.tvTitle.setText(getString(R.string.str_libraries));
    applyTopPadding();
    readArguments();
    // The callback only records visibility in keyboardVisible.
    KeyboardObserver.observeKeyboardWithLifecycle(getActivity(), visible -> setKeyboardVisible(visible));
    adapter = (adapter != null) ? adapter : new StoreAdapter();
    adapter.setThumbnailUrl(getImageUrl());
    GridLayoutManager gridLayoutManager = new GridLayoutManagerWrapper(binding.rvLibraries.getContext(), 1);
    binding.rvLibraries.setLayoutManager(gridLayoutManager);
    binding.rvLibraries.setAdapter(adapter);
    setupListeners();
  }

  private void onLibraryClicked(PinSummary library) {
    // The keyboard is hidden before the pick is handled, so it does not stay open over the result.
    if (keyboardVisible && getActivity() != null) {
      KeyboardHelper.getInstance().hideKeyboard(getActivity());
    }
    if (library != null) onLibrarySelected(library);
  }

  private void onLibrariesLoaded(List<PinSummary> list) {
    pendingState = ListHasher.getInstance().hashPinSummaryList(list);
    submitList(list);
  }

  void onCreateLibraryClicked() {
    // Only the id and thumb link are checked here. The dialog receives the thumb link as its image
    // URL, and linkImg is checked later in saveLibrary.
    if (UrlValidator.getInstance().isValid(imageId) && UrlValidator.getInstance().isValid(thumbLink)) {
      showCreateDialog(imageId, thumbLink, new ItemCallback<PinSummary>() {
        @Override public void onFailure(String error) {
        }

        @Override public void onSuccess(PinSummary summary) {
          if (summary != null) onLibrarySelected(summary);
        }
      });
    }
  }

  @Override protected void setupViews() {
  }

  @Override protected void releaseResources() {
    lastAppliedState = -1;
    pendingState = -2;
    // Hides the keyboard only if it was last reported visible and the fragment is still attached.
    if (keyboardVisible && getActivity() != null) KeyboardHelper.getInstance().hideKeyboard(getActivity());
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
  }

  @Override protected Class<LibraryActionViewModel> getViewModelClass() {
    return LibraryActionViewModel.class;
  }

  @Override protected void loadData() {
    loadLibraries();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = LibrariesBinding.inflate(inflater, container, false);
    initViews();
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    binding.rvLibraries.setAdapter(null);
    binding = null;
    super.onDestroyView();
  }
}
