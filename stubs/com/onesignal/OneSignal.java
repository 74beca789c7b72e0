// Stand-in for the OneSignal push SDK: no server; it keeps the opened-notification handler, which
// the host reaches through getNotificationOpenedHandler() to deliver an opened notification.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        // The visual level is ignored; in the OneSignal SDK it also shows messages at that level
        // as on-screen alert dialogs.
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        log("initWithContext");
    }

    public static void setAppId(String id) {
        log("setAppId " + id);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        log("unsubscribeWhenNotificationsAreDisabled " + set);
    }

    private static void log(String message) {
        if (logLevel == LOG_LEVEL.VERBOSE) Log.v("OneSignal", message);
    }
}
