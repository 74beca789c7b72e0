/*
 * A lazily created singleton. launch prefers the installed app's launch intent and otherwise hands
 * the package to AppNavigator's store page.
 */
package support;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens an installed app, or its store page when it is not installed.
 */
public class AppLauncher {
    private static AppLauncher instance;

    private AppLauncher() {
    }

    public static AppLauncher getInstance() {
        // Locking on the class object ensures the instance is created only once, even when first
        // calls arrive concurrently.
        synchronized (AppLauncher.class) {
            if (instance == null) {
                instance = new AppLauncher();
            }
            return instance;
        }
    }

    public void launch(Activity activity, String packageName) {
        if (activity == null) return;
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            AppNavigator.getInstance().openStore(activity, packageName);
        }
    }
}
