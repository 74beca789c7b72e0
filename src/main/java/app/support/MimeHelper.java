/*
 * Derives a file's extension and MIME type from a Uri. The extension is the text after the last
 * dot of the last path segment. The type comes from the content resolver when the path maps to a
 * content uri, and otherwise from Android's extension table. It is shared through one lazily
 * created instance.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class MimeHelper
{
    private static MimeHelper instance;

    private MimeHelper() {}

    public static MimeHelper getInstance()
    {
        synchronized (MimeHelper.class) {
            if (instance == null) {
                synchronized (MimeHelper.class) {
                    if (instance == null) {
                        instance = new MimeHelper();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Example: a uri ending in "/img.tar.gz" gives "gz"; a last segment without a dot, or a null
     * argument, gives an empty string.
     */
    public String getFileExtension(@Nullable Context context, @Nullable Uri uri)
    {
        String strExtension = "";
        if (context == null || uri == null) {
            return strExtension;
        }
        String pathPoint = uri.getLastPathSegment();
        if (UrlValidator.getInstance().isValid(pathPoint) && pathPoint.contains(".")) {
            strExtension = pathPoint.substring(pathPoint.lastIndexOf(".") + 1);
        }
        return strExtension;
    }

    /**
     * Returns an empty string for null input, but can return null when neither the resolver nor
     * MimeTypeMap knows the type.
     */
    public String getMimeType(@Nullable Context context, @Nullable Uri uri)
    {
        if (context == null || uri == null || uri.getPath() == null) {
            return "";
        }
        String type;
        File file = new File(uri.getPath());
        // The authority must match the FileProvider declared in the manifest. getUriForFile throws
        // for files outside its configured paths; such a uri, a content uri among them, is asked
        // about as it is.
        Uri uriFile;
        try {
            uriFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            uriFile = uri;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uriFile.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            type = cr.getType(uriFile);
        } else {
            // The extension is lower-cased before lookup, so "IMG.JPG" still resolves to
            // image/jpeg.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return type;
    }
}
