/*
 * Reports whether any of a set of runtime permissions still has to be requested, through one
 * shared instance.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        synchronized (PermissionHelper.class) {
            if (instance == null) {
                instance = new PermissionHelper();
            }
            return instance;
        }
    }

    /**
     * True when any of the permissions is not granted yet.
     */
    public boolean shouldRequestPermissions(Context context, String[] permissions) {
        // An empty array never enters the loop and gives false.
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; for a granted one followed by a
            // denied one, the result is true on the second check.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
