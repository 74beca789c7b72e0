/*
 * Serves values taken from Firebase Remote Config: a day-and-hour stamp shifted by a configured
 * number of days, a string read once and then cached, and one random segment of a "::"-separated
 * list. It also rewrites the size part of image URLs. refresh recomputes the same three values the
 * getters return. The fetched and ready flags are only stored here and change only through their
 * setters.
 */
package app.support;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RemoteConfigCache {

    private static RemoteConfigCache instance = null;

    private boolean fetched;

    private String dayValue;

    private String dcrValue;

    private String svnValue;

    private boolean ready;

    private RemoteConfigCache() {
    }

    private String formatDay(int number) {
        // "ddHH" gives day of month and hour: with an offset of 1 at 23:00 on the 5th, the stamp
        // is "0623".
        SimpleDateFormat sdf = new SimpleDateFormat("ddHH", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, number);
        return sdf.format(cal.getTime());
    }

    private String pickRandomSegment(String urls) {
        // "a::b::c" splits into three segments, and one is picked at random; an empty config value
        // splits into a single "" segment.
        String[] image = urls.split("::");

        int random = RandomUtil.getInstance().randomInRange(0, image.length - 1);

        return image[random];
    }

    public static RemoteConfigCache getInstance() {
        synchronized (RemoteConfigCache.class) {
            if (instance == null) {
                synchronized (RemoteConfigCache.class) {
                    if (instance == null) {
                        instance = new RemoteConfigCache();
                    }
                }
            }
            return instance;
        }
    }

    public String replaceImageSuffix(String url, String imageUrl, String sample) {
        if (StringUtil.getInstance().isNotEmpty(imageUrl) && StringUtil.getInstance().isNotEmpty(sample)) {
            String segment = "";
            // The segment runs from the last '_' through the last '.', both included:
            // "img_236x.jpg" gives "_236x.", and a sample of "_736x." then gives "img_736x.jpg".
            if (imageUrl.lastIndexOf('_') > 0 && imageUrl.lastIndexOf('.') > 0
                    && imageUrl.lastIndexOf('_') <= imageUrl.lastIndexOf('.'))
                segment = imageUrl.substring(imageUrl.lastIndexOf('_'), imageUrl.lastIndexOf('.') + 1);

            if (StringUtil.getInstance().isNotEmpty(segment)) {
                if (imageUrl.contains(segment)) {
                    // A sample equal to the configured original value returns the first argument,
                    // url, not a rewritten imageUrl.
                    if (sample.equals(FirebaseRemoteConfig.getInstance().getString("image_original"))) {
                        return url;
                    } else {
                        // String.replace changes every occurrence of the segment, not just the
                        // last one.
                        return imageUrl.replace(segment, sample);
                    }
                }
            }
        }

        // Empty inputs, or an imageUrl with no '_' after the first character before its last '.',
        // fall through and return url unchanged.
        return url;
    }

    public String getDay() {
        // The configured number is truncated, so 2.9 gives a 2-day shift; a negative value moves
        // the stamp back.
        int number = (int) FirebaseRemoteConfig.getInstance().getDouble("key_day_anime");

        dayValue = formatDay(number);
        if (!StringUtil.getInstance().isNotEmpty(dayValue)) {
            dayValue = formatDay(number);
        }

        return dayValue;
    }

    public String getDcr() {
        // Cached after the first non-empty read; while the config gives "", every call reads it
        // again.
        if (!StringUtil.getInstance().isNotEmpty(dcrValue)) {
            dcrValue = FirebaseRemoteConfig.getInstance().getString("key_anime_dcr");
        }
        return dcrValue;
    }

    public String getSvn() {
        String segments = FirebaseRemoteConfig.getInstance().getString("key_anime_svn_ar");
        // A new random segment is picked on every call, so two calls in a row may return different
        // values.
        svnValue = pickRandomSegment(segments);
        if (!StringUtil.getInstance().isNotEmpty(svnValue)) {
            svnValue = pickRandomSegment(segments);
        }
        return svnValue;
    }

    public boolean isFetched() {
        return fetched;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Runs the same steps as getSvn, getDcr and getDay in turn, storing the results without
     * returning them.
     */
    public void refresh() {
        String segments = FirebaseRemoteConfig.getInstance().getString("key_anime_svn_ar");
        svnValue = pickRandomSegment(segments);
        if (!StringUtil.getInstance().isNotEmpty(svnValue)) {
            svnValue = pickRandomSegment(segments);
        }

        if (!StringUtil.getInstance().isNotEmpty(dcrValue)) {
            dcrValue = FirebaseRemoteConfig.getInstance().getString("key_anime_dcr");
        }

        int number = (int) FirebaseRemoteConfig.getInstance().getDouble("key_day_anime");

        dayValue = formatDay(number);
        if (!StringUtil.getInstance().isNotEmpty(dayValue)) {
            dayValue = formatDay(number);
        }
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

}
