/*
 * Prepares process-wide services once at startup, before any activity runs. On devices older than
 * Lollipop it asks Google Play services to install an updated security provider and sets up a TLS
 * context, logging any failure instead of stopping startup. It then starts Firebase, vector
 * drawable support, the Mobile Ads SDK, OneSignal push and Crashlytics, in that order. Tapped push
 * notifications go through onNotificationOpened, which opens either a view of the launch URL or
 * MainActivity.
 */
package vl.anime.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import app.support.ErrorLogger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import vl.anime.wallpaper.activities.MainActivity;

public class MyApplication extends MultiDexApplication {
    /**
     * OneSignal is given the context before the app id. The opened handler then sends tapped
     * notifications to onNotificationOpened.
     */
    private void initOneSignal() {
        // The first level sets logcat output to verbose. The second level turns off in-app visual
        // log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(result -> onNotificationOpened(result));
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
    }

    /**
     * A launch URL takes priority over additional data, and a notification with neither opens
     * nothing. A null result, or a result without a notification, is ignored.
     */
    private void onNotificationOpened(@Nullable OSNotificationOpenedResult result) {
            if (result != null && result.getNotification() != null) {
                Intent myIntent;
                OSNotification notification = result.getNotification();
                String url =  notification.getLaunchURL();
                if (url != null) {
                    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else if (notification.getAdditionalData() != null) {
                    myIntent = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    return;
                }
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity. CLEAR_TASK then replaces any existing
                // task.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If the provider install fails, the error is printed and also logged through ErrorLogger.
        // If the TLS context setup fails, the error is only printed, and startup continues in both
        // cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ProviderInstaller.installIfNeeded(getApplicationContext());
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    SSLEngine engine = sslContext.createSSLEngine();
                    engine.getEnabledCipherSuites();
                    engine.setEnabledProtocols(new String[]{"SSLv3","TLSv1.1","TLSv1.2","TLSv1"});
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                ErrorLogger.getInstance().logError(e.getMessage());
            }
        }
        // Firebase is initialized before Crashlytics, because the Crashlytics instance depends on
        // the default FirebaseApp.
        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        MobileAds.initialize(this);
        initOneSignal();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}
