/*
 * Tells whether the soft keyboard is showing by measuring the activity's window on each global
 * layout pass of its content view, and reports only changes of that state to a KeyboardListener.
 * observeKeyboard adds the layout listener and returns a GlobalLayoutRemover that detaches it.
 * observeKeyboardWithLifecycle does the same but gives that removal to an ActivityDestroyCallback
 * registered on the Application, so the caller never calls unregister itself.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import util.DensityUtils;

public class KeyboardObserver {

	/**
	 * Returns the first child of the android.R.id.content frame, which is the layout the activity
	 * set; if no content was set yet the frame is empty and this yields null.
	 */
	static View getContentView(Activity activity) {
		final ViewGroup viewGroup = activity.findViewById(android.R.id.content);
		return viewGroup.getChildAt(0);
	}

	public static ListenerRegistration observeKeyboard(final Activity activity, final KeyboardListener listener) {
		if (activity == null)
			throw new NullPointerException("Parameter:activity must not be null");

		if (listener == null)
			throw new NullPointerException("Parameter:listener must not be null");

		final View contentView = getContentView(activity);
		final OnGlobalLayoutListener globalListener = new OnGlobalLayoutListener() {
			private final Rect visibleFrame = new Rect();
			// The keyboard counts as open once it hides more than 100dp of the window.
			private final int minKeyboardHeight = Math.round(DensityUtils.dpToPx(activity, 100.0F));
			private boolean keyboardOpen = false;

			@Override
			public void onGlobalLayout() {
				contentView.getWindowVisibleDisplayFrame(visibleFrame);
				final View rootView = contentView.getRootView();
				final int totalHeight = rootView.getHeight();
				// The keyboard height is the part of the root view the visible frame leaves out,
				// e.g. a 2000px root with a 1200px visible frame gives 800px, well above the 100dp
				// threshold, so the keyboard counts as open.
				final int keyboardHeight = totalHeight - visibleFrame.height();

				final boolean currentKeyboardState = keyboardHeight > minKeyboardHeight;
				// Passes that leave the state unchanged return here, so the listener hears only
				// transitions; since keyboardOpen starts false, the first call it gets is always
				// an opening.
				if (currentKeyboardState == this.keyboardOpen) {
					return;
				}

				this.keyboardOpen = currentKeyboardState;
				listener.onKeyboardVisibilityChanged(this.keyboardOpen);
			}
		};

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
		return new GlobalLayoutRemover(activity, globalListener);
	}

	public static void observeKeyboardWithLifecycle(final Activity activity, final KeyboardListener listener) {

		final ListenerRegistration registration = observeKeyboard(activity, listener);
		final ActivityLifecycleCallbacks lifecycleListenerRemover = new ActivityDestroyCallback(activity) {
			@Override
			protected void onDestroy() {
                registration.unregister();
            }
		};

		final Application application = activity.getApplication();
		application.registerActivityLifecycleCallbacks(lifecycleListenerRemover);
	}
}
