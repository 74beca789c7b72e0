/*
 * Removes a global-layout listener that KeyboardObserver added to an activity's content view,
 * reaching both the activity and the listener only through weak references. unregister looks the
 * content view up again from the activity and detaches the listener. It then clears both
 * references, so any later call finds nulls and does nothing.
 */
package app.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import java.lang.ref.WeakReference;

public class GlobalLayoutRemover implements ListenerRegistration {
	private WeakReference<Activity> activityRef;
	private WeakReference<OnGlobalLayoutListener> listenerRef;

	public GlobalLayoutRemover(Activity activity, OnGlobalLayoutListener listener) {
		activityRef = new WeakReference<>(activity);
		listenerRef = new WeakReference<>(listener);
	}

	@Override
	public void unregister() {
		final Activity activity = activityRef.get();
		final OnGlobalLayoutListener listener = listenerRef.get();

		// If either object has already been garbage-collected, nothing is removed, but both
		// references are still cleared below.
		if (activity != null && listener != null) {
			final View contentView = KeyboardObserver.getContentView(activity);
			final int sdkVersion = Build.VERSION.SDK_INT;
            final ViewTreeObserver treeObserver = contentView.getViewTreeObserver();
            // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); older releases
            // offer only removeGlobalOnLayoutListener.
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                treeObserver.removeOnGlobalLayoutListener(listener);
			}
			else {
                treeObserver.removeGlobalOnLayoutListener(listener);
			}
		}

		activityRef.clear();
		listenerRef.clear();
	}
}
