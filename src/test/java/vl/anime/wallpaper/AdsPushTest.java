/*
 * Robolectric tests driven through AppHost's launch and helper methods. One checks the banner ad
 * slot and the interstitial counter after a viewer download. Two others hand opened notifications
 * to OneSignal's registered handler and inspect the activity that starts next.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.data.AppPreferences;

/** Ads between screens with the no-fill stand-in, and opened push notifications. */
public class AdsPushTest extends AppHost {

    @Test
    public void bannerIsPlacedAndViewerDownloadCountsInterstitialThenGoesOnWithoutAd() {
        launch();
        ViewGroup banner = activity.findViewById(R.id.bannerContainer);
        // The ad view's type is checked only after the container holds exactly one child.
        waitFor(() -> banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View viewer = openViewer(0);
        // Reading the stored counter first makes the check relative: if it was 4 before the click,
        // it must be 5 after.
        int count = AppPreferences.getInstance(activity).getCountInterstitialAds();
        click(viewer.findViewById(R.id.downloadButton));
        assertEquals(count + 1, AppPreferences.getInstance(activity).getCountInterstitialAds());
        // No ad to show: the download goes on and asks for storage access.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static void open(String launchUrl, JSONObject data) {
        // Calls the registered handler directly with a notification built from the given URL and
        // data.
        OneSignal.getNotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(new OSNotification(launchUrl, data)));
    }

    @Test
    public void openedNotificationWithLaunchUrlOpensIt() {
        launch();
        open("https://example.com/news", new JSONObject());
        // getNextStartedActivity removes and returns the oldest recorded start, so each call sees
        // any given start only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
        // getFlags is compared as a whole, so the intent must carry exactly NEW_TASK and
        // CLEAR_TASK and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void openedNotificationWithDataOpensMainActivityAndWithNeitherNothing() throws Exception {
        launch();
        open(null, new JSONObject("{\"k\":\"v\"}"));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The start caused by the first open was consumed above, so a null result here means this
        // open started nothing.
        open(null, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
