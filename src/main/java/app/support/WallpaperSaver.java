/*
 * Downloads images into app-specific storage and copies local images into the shared gallery,
 * reporting the resulting Uri through a ResultCallback. For downloads, a public method picks the
 * file name and folder, startDownload enqueues an OkDownload task, and taskEnd reports the file's
 * Uri or an error. saveToDevice inserts a file into MediaStore, using a pending-entry copy on
 * Android 10 and later and insertImage on older releases. All results pass through reportSuccess
 * and reportError, which use the one callback field that each public method overwrites, so the
 * singleton serves one operation at a time.
 */
package app.support;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.BooleanCallback;
import listener.ResultCallback;
import vl.anime.wallpaper.data.AppPreferences;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class WallpaperSaver
{
    /**
     * This is the receiver for the operation in progress. Each entry point replaces it, so a
     * download still running when another call starts reports to the newer callback.
     */
    private ResultCallback<Uri, Exception> callback = null;
    private static WallpaperSaver instance;
    private DownloadTask downloadTask = null;
    /**
     * Scratch value shared between resolveFileName and removeQuery; removeQuery reads it, so it
     * must be assigned first.
     */
    private String fileName;

    private WallpaperSaver()
    {

    }

    /**
     * Returns without calling the callback when the link, name or folder is rejected, so callers
     * get no result in that case.
     */
    private void startDownload(String link, String nameFile, File destFolder)
    {
        if (!UrlValidator.getInstance().isValid(link) || !UrlValidator.getInstance().isValid(nameFile) || destFolder == null) {
            return;
        }

        // Progress callbacks are requested at most every millisecond.
        // passIfAlreadyCompleted(false) downloads again even when a completed file with this name
        // already exists.
        downloadTask = new DownloadTask.Builder(link, destFolder)
                .setFilename(nameFile)
                .setMinIntervalMillisCallbackProcess(1)
                .setPassIfAlreadyCompleted(false).build();

        // enqueue runs the download asynchronously; of the listener methods below, only taskEnd
        // reaches the callback.
        downloadTask.enqueue(new DownloadListener4WithSpeed()
        {
            @Override
            public void taskStart(@NonNull DownloadTask task)
            {
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, @NonNull BlockInfo info, @NonNull SpeedCalculator ctrl)
            {
                ErrorLogger.getInstance().logMessage("blockEnd:" + blockIndex);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long restored, @NonNull SpeedCalculator ctrl)
            {
                ErrorLogger.getInstance().logMessage("download:" + restored);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator ctrl)
            {
                // Clears the tag set after enqueue. A completed task reports a file Uri. Other end
                // causes report only when the library supplies an exception, so a cause without
                // one leaves the callback uncalled.
                task.removeTag();
                ErrorLogger.getInstance().logMessage("cause: " + cause.name());
                if (cause == EndCause.COMPLETED) {
                    if (task.getFile() == null) {
                        reportError("Write file null !");
                        return;
                    }
                    reportSuccess(Uri.fromFile(task.getFile()));
                } else {
                    if (realCause != null) {
                        reportError(realCause.getMessage());
                    }
                }
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentOffset, @NonNull SpeedCalculator ctrl)
            {
                ErrorLogger.getInstance().logMessage("progressBlock:" + blockIndex);
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model)
            {
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields)
            {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields)
            {
            }
        });
        downloadTask.setTag(nameFile);
    }

    public static WallpaperSaver getInstance()
    {
        synchronized (WallpaperSaver.class) {
            if (instance == null) {
                synchronized (WallpaperSaver.class) {
                    if (instance == null) {
                        instance = new WallpaperSaver();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns the last path part without its final extension: "/storage/pics/sky.jpg" gives "sky".
     * A slash at index 0 alone, as in "/sky.jpg", does not count. A part without a dot makes
     * substring(0, -1) throw, which is caught. Both of these cases return the literal text "null".
     */
    private String getNameWithoutExtension(String link)
    {
        String nameFile = "";
        if (UrlValidator.getInstance().isValid(link) && link.lastIndexOf('/') > 0 && link.length() > link.lastIndexOf('/')) {
            nameFile = link.substring(link.lastIndexOf('/') + 1);
        }
        String nameFileWithOutExtension;
        try {
            if (UrlValidator.getInstance().isValid(nameFile)) {
                nameFileWithOutExtension = nameFile.substring(0, nameFile.lastIndexOf('.'));
            } else {
                nameFileWithOutExtension = "null";
            }
        } catch (StringIndexOutOfBoundsException e) {
            nameFileWithOutExtension = "null";
        }
        return nameFileWithOutExtension;
    }

    private String resolveFileName(String name, @Nullable String url)
    {
        if (UrlValidator.getInstance().isValid(url) && url.lastIndexOf('/') > 0 && url.length() > url.lastIndexOf('/')) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
            if (fileName.contains("?")) {
                fileName = removeQuery();
            }
        } else {
            fileName = "";
        }
        if (UrlValidator.getInstance().isValid(name) && fileName.contains(".")) {
            if (name.contains(".")) {
                return name;
            }
            return name + fileName;
        }
        return fileName;
    }

    /**
     * Cuts the shared fileName at its last '?', so "a.png?x=1" becomes "a.png"; a name without a
     * '?' is returned unchanged.
     */
    private String removeQuery()
    {
        String name = fileName;
        if (UrlValidator.getInstance().isValid(fileName) && fileName.contains("?")) {
            name = fileName.substring(0, fileName.lastIndexOf('?'));
        }
        return name;
    }

    /**
     * Saves below Android 10 through MediaStore.Images.Media.insertImage, and a null callback
     * means no work and no report. On Android 10 and later it hands over to saveForApi29, which
     * only comes back here below Android 10, so the two cannot loop.
     */
    private void saveBeforeApi29(@NonNull Context context, @NonNull String dataLink, @Nullable Uri contentUri, ResultCallback<Uri, Exception> callback)
    {
        if (callback == null) {
            return;
        }
        this.callback = callback;
        if (context == null || !UrlValidator.getInstance().isValid(dataLink)) {
            reportError("saveDataToDeviceApiBefore29 Empty model");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveForApi29(context, dataLink, this.callback);
            return;
        }
        File picturePath = new File(android.os.Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        boolean statusDir = picturePath.mkdirs();
        File cameraNote = new File(picturePath, "Camera");
        boolean statusNote = cameraNote.mkdirs();
        ErrorLogger.getInstance().logMessage("status dis:" + statusDir + "-" + statusNote);
        final ContentResolver contentResolver = context.getContentResolver();
        String title = getNameWithoutExtension(dataLink);
        final String description = title;
        try {
            File fileNote = new File(dataLink);
            // Integer division floors the size. A 5.9 MB file counts as 5, so it takes the bitmap
            // path with a limit of 5 and the file path with a limit of 6.
            final long lengthInMb = fileNote.length() / (1024 * 1024);
            int limitSize = AppPreferences.getInstance(context).getMaxFileMbApprove();
            String uriSave;
            // Large files are inserted as a downscaled bitmap instead of the original file
            if (limitSize > 0 && lengthInMb >= limitSize) {
                // The bitmap is decoded from contentUri with 1000 by 1000 passed to BitmapLoader,
                // so this branch depends on the source uri. A null bitmap ends as an error.
                Bitmap cacheBm = BitmapLoader.getInstance().loadScaledBitmap(contentResolver, contentUri, 1000, 1000);
                if (cacheBm == null) {
                    reportError("Save image null");
                    return;
                }
                uriSave = MediaStore.Images.Media.insertImage(contentResolver, cacheBm, title, description);
            } else {
                uriSave = MediaStore.Images.Media.insertImage(contentResolver, dataLink, title, description);
            }
            if (!UrlValidator.getInstance().isValid(uriSave)) {
                reportError("Save image null");
                return;
            }
            final Uri uriTarget = Uri.parse(uriSave);
            if (uriTarget == null) {
                reportError("UriTarget null");
                return;
            }
            // MediaStore date columns hold seconds, hence the division. The row is matched by the
            // id parsed from the returned uri, so only the inserted image is updated before the
            // media scan broadcast.
            final long use_cur_time = System.currentTimeMillis() / 1000;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_ADDED, use_cur_time);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, use_cur_time);
            contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.Media._ID + "=?", new String[] {"" + ContentUris.parseId(uriTarget)});
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uriTarget);
            context.sendBroadcast(mediaScanIntent);
            reportSuccess(uriTarget);
        } catch (Exception e) {
            // Any failure in the insert, update or broadcast ends here, and the message label
            // stays the same whatever the exception type.
            reportError("FileNotFoundException: " + e.getMessage());
        }
    }

    /**
     * Saves on Android 10 and later: the file is copied into a new Pictures entry, which
     * IS_PENDING = 1 keeps hidden until the copy finishes. Example: "/data/x/sky.png" gets the
     * display name "sky.png", while a file without an extension gets "null.".
     */
    private void saveForApi29(@NonNull Context context, @NonNull String dataLink, ResultCallback<Uri, Exception> callback)
    {
        if (callback == null) {
            return;
        }
        this.callback = callback;
        if (context == null || !UrlValidator.getInstance().isValid(dataLink)) {
            reportError("saveDataToEqualOrThanDeviceApi29 Empty model");
            return;
        }
        String displayName = getNameWithoutExtension(dataLink) + "." + MimeHelper.getInstance().getFileExtension(context, Uri.parse(dataLink));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ContentResolver resolver = context.getContentResolver();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, MimeHelper.getInstance().getMimeType(context, Uri.parse(dataLink)));
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            if (collection == null) {
                reportError("ExternalContentUri empty");
                return;
            }
            // Remove existing entries with the same display name before inserting the new one
            try {
                String[] filterProjection = {MediaStore.MediaColumns._ID};
                String selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ?";
                String[] selectionArgs = {displayName};
                // Every row in the primary external image collection with the same display name is
                // deleted first, so saving the same file again leaves one entry. A null cursor
                // ends the save through callback.onError directly, without logging.
                try (Cursor cursor = context.getContentResolver().query(collection, filterProjection, selection, selectionArgs, null)) {
                    if (cursor == null) {
                        callback.onError(new Exception("Empty"));
                        return;
                    } else {
                        while (cursor.moveToNext()) {
                            int colId = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                            long id = cursor.getLong(colId);
                            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            int res = resolver.delete(contentUri, MediaStore.MediaColumns._ID + " = ?", new String[] {"" + id});
                            ErrorLogger.getInstance().logMessage("delete:" + res);
                        }
                    }
                }
            } catch (SecurityException securityException) {
                // Deleting rows owned by another app can throw SecurityException; the save then
                // stops and the exception goes straight to the callback.
                callback.onError(securityException);
                return;
            }
            final Uri backupUri = resolver.insert(collection, contentValues);
            if (backupUri == null) {
                reportError("Insert Backup Uri Equal Or Than Device Api 29 Uri empty");
                return;
            }

            copyFileToUri(resolver, backupUri, dataLink, new BooleanCallback<Boolean>() {
                @Override
                public void onError(@Nullable String errorMessage)
                {
                    reportError(errorMessage);
                }

                @Override
                public void onSuccess(Boolean value)
                {
                    // The pending flag is cleared before success is reported, so the image becomes
                    // visible to other apps.
                    clearPendingFlag(resolver, backupUri, contentValues);
                    reportSuccess(backupUri);
                }
            });
        } else {
            saveBeforeApi29(context, dataLink, null, callback);
        }
    }

    /**
     * Logs through ErrorLogger.logError, then wraps the message in an Exception for the current
     * callback.
     */
    private void reportError(String errorMessage)
    {
        ErrorLogger.getInstance().logError(errorMessage);
        if (callback != null) {
            callback.onError(new Exception(errorMessage));
        }
    }

    /**
     * A null uri is turned into a "Null uri" error, so the callback never receives null on
     * success.
     */
    private void reportSuccess(@Nullable Uri uri)
    {
        if(uri == null) {
            reportError("Null uri");
            return;
        }
        if (callback != null) {
            callback.onSuccess(uri);
        }
    }

    /**
     * Reuses the insert's ContentValues with IS_PENDING set to 0, so the update also rewrites the
     * name, type and path. A failed update is only logged and does not stop the reportSuccess that
     * follows.
     */
    private void clearPendingFlag(@Nullable ContentResolver resolver, Uri uriBackup, ContentValues contentValues)
    {
        try {
            if (resolver == null || uriBackup == null || contentValues == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return;
            }
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uriBackup, contentValues, null, null);
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("updateContentValuesDeviceApi29: " + e.getMessage());
        }
    }

    /**
     * Streams the file at dataLink into the destination uri with a 1 KB buffer, reporting through
     * booleanCallback rather than the shared callback. Any exception, including one from a null
     * resolver, ends in onError and skips onSuccess.
     */
    private void copyFileToUri(@Nullable ContentResolver resolver, Uri destinationUri, String dataLink, BooleanCallback<Boolean> booleanCallback)
    {
        if (booleanCallback == null) {
            return;
        }
        if (destinationUri == null || !UrlValidator.getInstance().isValid(dataLink)) {
            booleanCallback.onError("Empty model");
            return;
        }
        try (FileInputStream inputStream = new FileInputStream(dataLink);
             OutputStream out = resolver.openOutputStream(destinationUri)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                if (out != null) {
                    out.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            booleanCallback.onError(e.getMessage());
            return;
        }
        booleanCallback.onSuccess(true);
    }

    /**
     * Downloads into the app's external files folder "Default", naming the file "temp" followed by
     * the URL's file name. Nothing happens, and the callback is not called, when context, callback
     * or link is rejected; a null folder from getExternalFilesDir is dropped the same way in
     * startDownload.
     */
    public void downloadToCache(String link, Context context, ResultCallback<Uri, Exception> callback)
    {
        if (context == null || callback == null || !UrlValidator.getInstance().isValid(link)) {
            return;
        }
        this.callback = callback;
        File destFolder = context.getExternalFilesDir("Default");
        String nameFile = resolveFileName("temp", link);
        ErrorLogger.getInstance().logMessage("name:" + nameFile);
        startDownload(UrlValidator.getInstance().normalize(link), nameFile, destFolder);
    }

    /**
     * Works like downloadToCache, but saves into the app's external Pictures folder under the
     * URL's own file name. The link is not checked here; startDownload checks the normalized link
     * and returns silently if it is rejected.
     */
    public void downloadToPictures(String link, @NonNull Context context, ResultCallback<Uri, Exception> callback)
    {
        if (context == null || callback == null) {
            return;
        }
        this.callback = callback;
        File destFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String nameFile = resolveFileName("", link);
        ErrorLogger.getInstance().logMessage("name:" + nameFile);
        startDownload(UrlValidator.getInstance().normalize(link), nameFile, destFolder);
    }

    /**
     * Copies a local image into the gallery, treating the uri's path as a file path. Below Android
     * 10 the uri itself is also passed on, so large files can be downscaled.
     */
    public void saveToDevice(Context context, @Nullable Uri sourceUri, ResultCallback<Uri, Exception> callback)
    {
        if (callback == null || sourceUri == null) {
            return;
        }
        this.callback = callback;
        String dataLink = sourceUri.getPath();
        if (context == null || !UrlValidator.getInstance().isValid(dataLink)) {
            reportError("saveDataToDevice: Empty model");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveForApi29(context, dataLink, this.callback);
        } else {
            saveBeforeApi29(context, dataLink, sourceUri, this.callback);
        }
    }
}
