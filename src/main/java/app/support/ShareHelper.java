/*
 * Launches system choosers to send email or to share an image file. A shared file is exposed
 * through a FileProvider content uri. Each app that can receive the share is granted access to
 * that uri before the chooser opens. It is shared through one lazily created instance.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ShareHelper
{
    private static ShareHelper instance;

    private ShareHelper() {}

    public static ShareHelper getInstance()
    {
        synchronized (ShareHelper.class) {
            if (instance == null) {
                synchronized (ShareHelper.class) {
                    if (instance == null) {
                        instance = new ShareHelper();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * A null recipient, subject or body becomes an empty value through nullToEmpty, and a title
     * that isValid rejects falls back to "Choose an Email client". Any exception, such as no
     * activity handling the chooser, goes to logMessage, which does nothing, so nothing is
     * recorded.
     */
    public void openEmailClient(Activity activity, String title, String mailTo, String subject, String msg)
    {
        if (activity == null) {
            return;
        }
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.fromParts("mailto", UrlValidator.getInstance().nullToEmpty(mailTo), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, UrlValidator.getInstance().nullToEmpty(subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, UrlValidator.getInstance().nullToEmpty(msg));
            activity.startActivity(Intent.createChooser(emailIntent, !UrlValidator.getInstance().isValid(title) ? "Choose an Email client" : title));
        } catch (Exception e) {
            ErrorLogger.getInstance().logMessage("openEmailClient " + e.getMessage());
        }
    }

    /**
     * Uses the uri's path as a local file path and hands it to shareFile; a null activity, uri or
     * path returns without doing anything.
     */
    public void shareUri(Activity activity, Uri uri, String shareTitle)
    {
        if (activity == null || uri == null || uri.getPath() == null || !UrlValidator.getInstance().isValid(uri.getPath())) {
            return;
        }
        shareFile(activity, new File(uri.getPath()), shareTitle);
    }

    public void shareFile(Activity activity, File file, String shareTitle)
    {
        if (activity == null || file == null) {
            return;
        }
        // getUriForFile throws IllegalArgumentException when the file is outside the provider's
        // configured paths; it is not caught here and reaches the caller.
        Uri contentUri = FileProvider.getUriForFile(activity, "vl.anime.wallpaper.provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        Intent chooser = Intent.createChooser(shareIntent, shareTitle);
        // Each package that resolves the send intent is granted read and write access to the
        // content uri before the chooser starts, so whichever target is picked can open it.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(chooser);
    }
}
