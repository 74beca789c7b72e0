/*
 * A lazily created singleton that starts ACTION_VIEW intents. Store pages try the market scheme
 * first and fall back to a web link, and a link with no app to handle it is logged instead of
 * thrown.
 */
package support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.support.ErrorLogger;
import app.support.UrlValidator;

/**
 * Opens store pages and links outside the app.
 */
public class AppNavigator {
    private static AppNavigator instance;

    private AppNavigator() {
    }

    public static AppNavigator getInstance() {
        synchronized (AppNavigator.class) {
            if (instance == null) {
                instance = new AppNavigator();
            }
            return instance;
        }
    }

    /**
     * This app's store page.
     */
    public void openStore(Activity activity) {
        // activity must not be null, because it is dereferenced here before any check.
        openStore(activity, activity.getPackageName());
    }

    /**
     * The store app's page for the package, or the web page when no store app is installed.
     */
    public void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The fallback link is whatever UrlValidator's toUrl builds from the same package
            // name.
            openUrl(activity, UrlValidator.getInstance().toUrl(packageName));
        }
    }

    public void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // The ActivityNotFoundException is caught and logged here, so it never reaches the
            // caller.
            ErrorLogger.getInstance().logError("No activity for " + url);
        }
    }
}
