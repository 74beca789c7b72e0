/*
 * Sends error text to Firebase Crashlytics as a recorded non-fatal exception, with the device
 * model appended; plain messages are accepted but dropped. It is shared through one lazily created
 * instance.
 */
package app.support;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorLogger
{
    private static ErrorLogger instance;

    private ErrorLogger()
    {
    }

    public static ErrorLogger getInstance()
    {
        synchronized (ErrorLogger.class) {
            if (instance == null) {
                synchronized (ErrorLogger.class) {
                    if (instance == null) {
                        instance = new ErrorLogger();
                    }
                }
            }
            return instance;
        }
    }

    public void logMessage(String data)
    {
        // Intentionally a no-op
    }

    /**
     * Input that UrlValidator.isValid rejects is dropped. Example: "Save image null" is recorded
     * as "Save image null--BuildConfig.DEBUG:false--" followed by Build.MODEL.
     */
    public void logError(String data)
    {
        if (!UrlValidator.getInstance().isValid(data)) {
            return;
        }
        String message = data + "--BuildConfig.DEBUG:false--" + Build.MODEL;
        FirebaseCrashlytics.getInstance().recordException(new Exception(message));
    }
}
