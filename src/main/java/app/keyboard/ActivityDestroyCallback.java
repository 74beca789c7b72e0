/*
 * Lets a caller run cleanup once a chosen Activity is destroyed, without overriding that Activity.
 * Nothing in the class registers it: the caller must pass it to the Application's
 * registerActivityLifecycleCallbacks, after which every activity's lifecycle events reach it. Only
 * onActivityDestroyed acts; every other callback is empty.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Calls onDestroy once when the given activity is destroyed, then unregisters itself.
 */
public abstract class ActivityDestroyCallback implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;

    public ActivityDestroyCallback(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onDestroy();

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Compared by identity, so another instance of the same Activity class does not trigger
        // it.
        if (destroyed == activity) {
            onDestroy();
            // Unregisters after onDestroy returns; if onDestroy throws, the callback stays
            // registered.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity a) {}

    @Override
    public void onActivityResumed(Activity a) {}

    @Override
    public void onActivityPaused(Activity a) {}

    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
}
