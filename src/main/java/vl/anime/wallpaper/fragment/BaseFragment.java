/*
 * Base class for fragments hosted by MainActivity. In onViewCreated it gets the subclass's view
 * model from a provider scoped to the host activity, logs the screen and reports it to the
 * activity, then calls setupViews and then loadData. Subclasses supply the view model class and
 * those two steps, and release their own state in releaseResources, which onDestroy runs before
 * the framework teardown. The URL helpers read the activity's selected item and fall back to a
 * Remote Config string. The error helpers forward to the activity only while it is attached and
 * only when the message passes UrlValidator.
 */
package vl.anime.wallpaper.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.support.ErrorLogger;
import app.support.UrlValidator;

import vl.anime.wallpaper.R;
import vl.anime.wallpaper.activities.MainActivity;

abstract class BaseFragment<M extends ViewModel> extends Fragment {
  /**
   * Set in onViewCreated. It stays null when the activity is absent or getViewModelClass returns
   * null, which is why subclasses check it before each use.
   */
  M viewModel;

  protected abstract void setupViews();

  protected abstract void releaseResources();

  String getThumbUrl() {
    // Returns "" when detached. Otherwise it returns the selected item's thumb link, or, when
    // nothing is selected, the Remote Config value under "image_large_1024".
    if (getActivity() == null) return "";
    if (((MainActivity) getActivity()).getSelectedItem() != null) {
      return ((MainActivity) getActivity()).getSelectedItem().getLinkThumb();
    } else {
      return FirebaseRemoteConfig.getInstance().getString("image_large_1024");
    }
  }

  String getImageUrl() {
    if (getActivity() == null) return "";
    if (((MainActivity) getActivity()).getSelectedItem() != null) {
      return ((MainActivity) getActivity()).getSelectedItem().getLinkImg();
    } else {
      return FirebaseRemoteConfig.getInstance().getString("image_large_1024");
    }
  }

  protected abstract Class<M> getViewModelClass();

  FragmentActivity getParentActivity() { return getActivity(); }

  FragmentActivity getHostActivity() { return getActivity(); }

  public void handleThrowable(Throwable throwable) {
    if (getActivity() == null) return;
    // A null throwable, or one whose message UrlValidator rejects, is dropped silently instead of
    // reaching onFetchCallFailed.
    if (throwable == null || !UrlValidator.getInstance().isValid(throwable.getMessage())) return;
    ((MainActivity) getActivity()).onFetchCallFailed(throwable);
  }

  protected abstract void loadData();

  public void handleException(Exception e) {
    if (getActivity() == null) return;
    if (e == null || !UrlValidator.getInstance().isValid(e.getMessage())) return;
    ((MainActivity) getActivity()).onFetchFailed(e);
  }

  public void handleBooleanResult(Task<Boolean> task) {
    // Only tasks that carry an exception are forwarded, so successful tasks end here without any
    // effect.
    if (task == null || task.getException() == null) return;
    if (getActivity() == null) return;
    ((MainActivity) getActivity()).handleFetchResult(task);
  }

  public void showErrorMessage(Exception e) {
    if (getActivity() == null) return;
    if (e == null || !UrlValidator.getInstance().isValid(e.getMessage())) return;
    showToast(e.getMessage());
  }

  public void showToast(String s) {
    if (getActivity() == null) return;
    // A rejected or null text becomes the fixed "please open app again" string, so an attached
    // fragment always shows some toast.
    String message = UrlValidator.getInstance().isValid(s) ? s : getString(R.string.str_please_open_app_again);
    ((MainActivity) getActivity()).showToastAsync(message);
  }

  @Override
  public void onDestroy() {
    ErrorLogger.getInstance().logMessage("Destroy Fragment: " + getClass().getSimpleName());
    // Subclass cleanup runs first, while the fragment is still fully alive, before
    // super.onDestroy.
    releaseResources();
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getActivity() != null) {
      if (getViewModelClass() != null) {
        // The provider is scoped to the activity, so every fragment of that activity that asks for
        // the same class gets the same instance.
        viewModel = new ViewModelProvider(getActivity()).get(getViewModelClass());
      }
    } else {
      ErrorLogger.getInstance().logMessage("My ViewModel null!");
    }
    ErrorLogger.getInstance().logMessage("Fragment Created: " + getClass().getSimpleName());
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).logItemSelected(getClass().getSimpleName());
    }
    // onViewCreated follows onCreateView, so the binding that subclasses inflate there already
    // exists in setupViews and loadData.
    setupViews();
    loadData();
  }
}
