/*
 * Wraps the app's private SharedPreferences file as a process-wide singleton, with typed getters
 * and setters for three int settings and a UUID string. Getters fall back to -1 or "" when the
 * store is missing, the key is absent or the read throws. Setters write with apply(). ensureUuid
 * creates the UUID once, and getUuid reads it back.
 */
package vl.anime.wallpaper.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.UrlValidator;

import java.util.UUID;

public class AppPreferences {
    /**
     * Set by the first getInstance call and never replaced, so the context passed then decides
     * storage for the life of the process; a null first context leaves the instance without
     * storage for good.
     */
    private static AppPreferences instance;

    /**
     * A null context leaves preferences null, so every read returns its default and every write is
     * dropped.
     */
    private AppPreferences(Context context) {
        preferences = (context == null) ? null :
                context.getSharedPreferences("vl.anime.wallpaper", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // every access goes through the class lock
        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences(context);
            }
            return instance;
        }
    }

    public int getCountInterstitialAds() {
        if (preferences == null) return -1;
        // The catch covers a value stored under this key with another type, for which getInt
        // throws ClassCastException.
        try {
            return preferences.getInt("countInterstitialAds", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public int getTypeResizeImageV2() {
        if (preferences == null) return -1;
        try {
            return preferences.getInt("type_resize_image_v2", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public int getMaxFileMbApprove() {
        if (preferences == null) return -1;
        try {
            return preferences.getInt("maxFileMbApprove", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getUuid() {
        if (preferences == null) return "";
        try {
            return preferences.getString("UUID", "");
        } catch (Exception e) {
            return "";
        }
    }

    public void ensureUuid() {
        if (preferences == null) return;
        // A new random UUID is written only when the stored one is blank, so repeated calls keep
        // the first value; apply() updates the in-memory map at once, so getUuid sees the value
        // immediately.
        if (!UrlValidator.getInstance().isNotBlank(getUuid())) {
            final String uuid = UUID.randomUUID().toString();
            preferences.edit().putString("UUID", uuid).apply();
        }
    }

    public void setCountInterstitialAds(int value) {
        if (preferences == null) return;
        preferences.edit().putInt("countInterstitialAds", value).apply();
    }

    public void setTypeResizeImageV2(int value) {
        if (preferences == null) return;
        preferences.edit().putInt("type_resize_image_v2", value).apply();
    }

    public void setMaxFileMbApprove(int value) {
        if (preferences == null) return;
        preferences.edit().putInt("maxFileMbApprove", value).apply();
    }

    private final SharedPreferences preferences;
}
