/*
 * Shared helpers for text checks, URL and name normalising, the store page link, the per-install
 * user id and the body of a feedback email. Every validity check ends in isValid, which accepts
 * any text that is not blank after trimming. The normalising helpers all build on nullToEmpty, so
 * none of them returns null.
 */
package app.support;

import android.content.Context;
import android.os.Build;

import vl.anime.wallpaper.data.AppPreferences;

/**
 * Singleton of text checks and small string helpers. The validity checks accept any non-blank
 * text, since callers pass ids, names and messages as well as links.
 */
public class UrlValidator {
    private static final String VERSION_NAME = "1.0";

    private static UrlValidator instance;

    private UrlValidator() {
    }

    public static UrlValidator getInstance() {
        synchronized (UrlValidator.class) {
            if (instance == null) {
                instance = new UrlValidator();
            }
            return instance;
        }
    }

    public boolean isValid(String data) {
        // Null, "" and "   " fail; any text with one non-space character passes.
        return data != null && !data.trim().isEmpty();
    }

    public boolean isNotBlank(String data) {
        return isValid(data);
    }

    public boolean isValidUrl(String data) {
        return isValid(data);
    }

    public boolean isValidHttpUrl(String data) {
        return isValid(data);
    }

    public String nullToEmpty(String data) {
        return data == null ? "" : data;
    }

    public String normalize(String data) {
        return nullToEmpty(data).trim();
    }

    /**
     * Retrofit base URLs must end with "/".
     */
    public String normalizeUrl(String url) {
        String value = normalize(url);
        // Example: " api " trims to "api" and becomes "api/"; null or blank input gives "/".
        return value.endsWith("/") ? value : value + "/";
    }

    /**
     * Retrofit encodes the path value itself, so the name is only trimmed.
     */
    public String encodeFileName(String fileName) {
        return normalize(fileName);
    }

    public String toDbName(String name) {
        return nullToEmpty(name);
    }

    public String toUrl(String packageName) {
        // Null becomes an empty id, so the link still forms with nothing after "id=".
        return "https://play.google.com/store/apps/details?id=" + nullToEmpty(packageName);
    }

    public String formatMessage(String message) {
        return nullToEmpty(message);
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * The per-install id that marks the user's libraries and bookmarks.
     */
    public String getUserId(Context context) {
        // ensureUuid runs on the same preferences object before getUuid reads the id.
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.ensureUuid();
        return preferences.getUuid();
    }

    public String buildEmailBody(Context context, String text) {
        // The message is followed by a blank line and then lines for the app package and
        // VERSION_NAME, the device maker and model, and the Android release and API level; a null
        // context leaves the package empty.
        return nullToEmpty(text) + "\n\n"
                + "App: " + (context == null ? "" : context.getPackageName()) + " v" + VERSION_NAME + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
