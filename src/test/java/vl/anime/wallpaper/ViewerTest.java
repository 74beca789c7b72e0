/*
 * Exercises the image viewer opened from the New tab: paging and its counter, history and banner,
 * the bookmark heart, download into MediaStore, share, wallpaper with crop, album info and zoom.
 * Each test calls launch, then openViewer with the tapped image's index. Results are read from
 * toasts, the shadow activity's started intents, ViewModel LiveData through rows, or a
 * MediaStoreProvider registered under MediaStore's authority. The class serves its own data copy,
 * in which one image fails and the first image's full-size link is a distinct 32x48 file, so tests
 * can tell which size the app fetched.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import app.model.SavedPin;
import app.support.MimeHelper;
import app.support.ShareHelper;
import viewmodel.AppViewModel;
import viewmodel.BookmarkViewModel;
import viewmodel.HistoryViewModel;
import vl.anime.wallpaper.fragment.DetailAlbumFragment;
import vl.anime.wallpaper.fragment.HomeFragment;
import vl.anime.wallpaper.fragment.ZoomImageFragment;

/** The viewer opened from the New tab, and its buttons. */
public class ViewerTest extends AppHost {

    /**
     * Root of this class's served copy; tests read expected bytes from it and may add files to it.
     */
    private static Path data;

    /**
     * Serves a copy of the stub data without yellow.png, so the fourth New image answers 404, and
     * with a 32x48 file under the first New image's full link, red_b.png, where its other sizes
     * are the 64x96 red.png.
     */
    @BeforeClass
    public static void serveWithoutYellow() throws Exception {
        data = serveDataCopy();
        Files.delete(data.resolve("img/yellow.png"));
        // ImageIO.write replaces any red_b.png already in the copy, so the server returns the
        // 32x48 image for that link.
        ImageIO.write(new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB), "png", data.resolve("img/red_b.png").toFile());
    }

    /**
     * Opening at index 1 pages only the images from there on: five of the six remain, so the
     * counter starts at 1/5, while tests opening index 0 see 2/6 after one swipe.
     */
    @Test
    public void viewerPagesTheListCountsAndRecordsHistoryAndBanner() {
        launch();
        View viewer = openViewer(1);
        TextView counter = viewer.findViewById(R.id.pageCounter);
        assertEquals("1/5", counter.getText().toString());
        ViewPager2 pager = viewer.findViewById(R.id.imagePager);
        pager.setCurrentItem(1);
        waitFor(() -> "2/5".equals(counter.getText().toString()));
        // ViewPager2 holds its pages in an inner RecyclerView, its first child; adapter position 1
        // is the page just swiped to.
        ImageView page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivThumbImgAdapterItem);
        waitFor(() -> page.getDrawable() != null);
        // Viewing the second image must add an anime history row whose extra is 101, that image's
        // id in this data.
        rows(model(HistoryViewModel.class).loadHistory("anime"), l -> l.stream().anyMatch(p -> "101".equals(p.getExtra())));
        String banner = model(AppViewModel.class).getBannerUrl().getValue();
        assertTrue(banner, banner.endsWith("img/green_n.png"));
        // Back on home, the banner the viewer put in AppViewModel must load into imgBanner.
        activity.onBackPressed();
        waitFor(() -> current() instanceof HomeFragment);
        ImageView bannerView = current().getView().findViewById(R.id.imgBanner);
        waitFor(() -> bannerView.getDrawable() != null);
    }

    @Test
    public void heartTogglesBookmarkAndABookmarkedImageOpensWithTheFilledHeart() {
        launch();
        View viewer = openViewer(0);
        ImageView heart = viewer.findViewById(R.id.favoriteButton);
        TextView counter = viewer.findViewById(R.id.pageCounter);
        ViewPager2 pager = viewer.findViewById(R.id.imagePager);
        // Read through rows, so each check waits for the database list to reach the expected state
        // instead of reading it at once.
        LiveData<List<SavedPin>> bookmarks = model(BookmarkViewModel.class).getBookmarks("anime");
        assertEquals(R.drawable.ic_favorite_border_24dp, icon(heart));
        click(heart);
        // The bookmark must store the first image's id, 100.
        assertEquals("100", rows(bookmarks, l -> l.size() == 1).get(0).getIdImage());
        assertEquals(R.drawable.ic_favorite_24dp, icon(heart));
        pager.setCurrentItem(1);
        waitFor(() -> "2/6".equals(counter.getText().toString()));
        // The heart follows the current page; the second image is not bookmarked, so it shows the
        // border icon.
        assertEquals(R.drawable.ic_favorite_border_24dp, icon(heart));
        activity.onBackPressed();
        waitFor(() -> current() instanceof HomeFragment);
        ImageView reopened = openViewer(0).findViewById(R.id.favoriteButton);
        // On reopening, the filled heart comes from the stored bookmark and may appear after the
        // view does, hence the wait.
        waitFor(() -> icon(reopened) == R.drawable.ic_favorite_24dp);
        click(reopened);
        rows(bookmarks, List::isEmpty);
        assertEquals(R.drawable.ic_favorite_border_24dp, icon(reopened));
    }

    @Test
    public void downloadAsksPermissionThenSavesImageToMediaStore() throws Exception {
        // Registers the in-memory MediaStore before launch so the app's inserts land in
        // media.rows.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        launch();
        View viewer = openViewer(0);
        click(viewer.findViewById(R.id.downloadButton));
        // The button asks for READ_EXTERNAL_STORAGE alone; the test grants it and delivers the
        // result by hand, which lets the download go on.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(ask.requestedPermissions));
        shadowOf(activity).grantPermissions(ask.requestedPermissions);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.getString(R.string.str_download_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, media.rows.size());
        ContentValues row = media.rows.get(0);
        // The saved name is red_b.png, the full-size link's file, not the 64x96 red.png the pager
        // shows.
        assertEquals("red_b.png", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(0, (int) row.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The bytes the provider holds for that row must match the served file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(data.resolve("img/red_b.png")), Files.readAllBytes(media.file(row).toPath())));
    }

    @Test
    public void downloadAnswered404ShowsFailureAndSavesNothing() {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Granting up front means the click goes straight to the download with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        // Index 3 is yellow.png, deleted in setup, so the server answers 404.
        View viewer = openViewer(3);
        click(viewer.findViewById(R.id.downloadButton));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertTrue(media.rows.isEmpty());
        // After the failure the loading spinner must be hidden again.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void downloadOverAnotherAppsImageOfTheSameNameReportsTheRefusal() {
        // The refusing provider gets a row named red_b.png, as if another app had saved it, and
        // any delete throws.
        MediaStoreProvider media = Robolectric.setupContentProvider(RefusingMediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentValues theirs = new ContentValues();
        theirs.put(MediaStore.MediaColumns.DISPLAY_NAME, "red_b.png");
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, theirs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        click(openViewer(0).findViewById(R.id.downloadButton));
        // The SecurityException's message must reach the toast unchanged, and the one existing row
        // stays the only one, so nothing new is inserted.
        waitFor(() -> "not yours".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, media.rows.size());
    }

    @Test
    public void mimeHelperReadsContentUrisAndLinksWithQueries() throws Exception {
        launch();
        File file = new File(activity.getCacheDir(), "pic.png");
        assertTrue(file.createNewFile());
        // A content uri from the app's FileProvider must yield image/png; for links, the extension
        // comes from the path with the query ignored, and a path without one gives the empty
        // string.
        Uri shared = FileProvider.getUriForFile(activity, "vl.anime.wallpaper.provider", file);
        assertEquals("image/png", MimeHelper.getInstance().getMimeType(activity, shared));
        assertEquals("jpg", MimeHelper.getInstance().getFileExtension(activity, Uri.parse("https://img.example.com/a/pic.jpg?w=1")));
        assertEquals("", MimeHelper.getInstance().getFileExtension(activity, Uri.parse("https://img.example.com/a/pic")));
    }

    @Test
    public void wallpaperForLockScreenGetsCroppedImage() {
        launch();
        View viewer = openViewer(0);
        // The dialog's negative button picks the lock screen: only FLAG_LOCK must get a bitmap
        // below.
        click(viewer.findViewById(R.id.wallpaperButton));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A one-element array lets the lambda hand the captured request out.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(UCropActivity.class.getName(), crop[0].intent.getComponent().getClassName());
        // Runs the crop screen with the app's own request, then feeds its result code and intent
        // back to the viewer as the system would on return.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop[0].intent).setup().get();
        Intent result = shadowOf(cropScreen).getResultIntent();
        shadowOf(activity).receiveResult(crop[0].intent, shadowOf(cropScreen).getResultCode(), result);
        waitFor(() -> activity.getString(R.string.str_wallpaper_updated).equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        Bitmap lock = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK);
        // The lock wallpaper must have the size UCrop reports for the crop, and the home-screen
        // wallpaper must stay unset.
        assertEquals(UCrop.getOutputImageWidth(result), lock.getWidth());
        assertEquals(UCrop.getOutputImageHeight(result), lock.getHeight());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareSendsCachedFileThroughProviderInChooser() throws Exception {
        launch();
        View viewer = openViewer(0);
        click(viewer.findViewById(R.id.shareButton));
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps an ACTION_SEND whose EXTRA_STREAM is a content uri under the app's
        // FileProvider authority.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("vl.anime.wallpaper.provider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading through the resolver must give the full-size red_b.png bytes, so the share
            // sends the cached full-size file.
            assertTrue(Arrays.equals(Files.readAllBytes(data.resolve("img/red_b.png")), in.readAllBytes()));
        }
    }

    @Test
    public void shareGrantsTheImageToTheAppsThatTakeIt() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Send");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(chat);
        IntentFilter takesImages = new IntentFilter(Intent.ACTION_SEND);
        takesImages.addCategory(Intent.CATEGORY_DEFAULT);
        takesImages.addDataType("image/*");
        apps.addIntentFilterForActivity(chat, takesImages);
        launch();
        // Shares from GrantRecorder so that grantUriPermission calls are recorded instead of
        // reaching the system.
        GrantRecorder sharer = Robolectric.buildActivity(GrantRecorder.class).setup().get();
        File file = new File(sharer.getCacheDir(), "pic.png");
        assertTrue(file.createNewFile());
        ShareHelper.getInstance().shareFile(sharer, file, "Share");
        assertEquals(Arrays.asList("com.example.chat"), sharer.granted);
    }

    /** An activity that records the packages it grants a uri to. */
    public static class GrantRecorder extends Activity {
        /**
         * Package names in the order grantUriPermission was called, with duplicates kept.
         */
        final List<String> granted = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // Only records the name; no permission is granted.
            granted.add(toPackage);
        }
    }

    @Test
    public void infoForAnImageInNoAlbumHidesTheSpinner() throws Exception {
        // Empties the tag list served for image 102, the third New image, which no other test
        // opens; it is written into the class copy, so it lasts for later tests.
        Files.write(data.resolve("image_tags_102.json"), "[]".getBytes());
        launch();
        View viewer = openViewer(2);
        click(viewer.findViewById(R.id.infoButton));
        // With no albums, the app shows str_data_empty instead of a dialog and hides the spinner.
        waitFor(() -> activity.getString(R.string.str_data_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void infoListsEachImagesTagsAndOpensChosenAlbum() {
        launch();
        View viewer = openViewer(0);
        // The first image belongs to two albums, listed in served order.
        AlertDialog dialog = tags(viewer, "Red Sunset", "Blue Ocean");
        dialog.dismiss();
        ((ViewPager2) viewer.findViewById(R.id.imagePager)).setCurrentItem(1);
        waitFor(() -> "2/6".equals(((TextView) viewer.findViewById(R.id.pageCounter)).getText().toString()));
        dialog = tags(viewer, "Green Forest");
        // Checks the only entry, then confirms, which must open DetailAlbumFragment for album a2.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> current() instanceof DetailAlbumFragment);
        assertEquals("a2", current().requireArguments().getString("idAlbum"));
        assertTrue(texts(current().getView()).contains("Green Forest"));
    }

    /** Presses info and returns its dialog once it lists the album titles. */
    private AlertDialog tags(View viewer, String... titles) {
        // Remembers the latest dialog so the wait needs a newer one; otherwise an earlier,
        // dismissed info dialog would pass at once.
        Object shown = ShadowDialog.getLatestDialog();
        click(viewer.findViewById(R.id.infoButton));
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<Object> listed = new ArrayList<>();
        // The adapter's items are the album titles, compared in order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) listed.add(list.getAdapter().getItem(i));
        assertEquals(Arrays.asList(titles), listed);
        return dialog;
    }

    @Test
    public void zoomShowsFullImage() {
        launch();
        View viewer = openViewer(0);
        click(viewer.findViewById(R.id.zoomButton));
        waitFor(() -> current() instanceof ZoomImageFragment);
        ImageView image = current().getView().findViewById(R.id.imgZoom);
        waitFor(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The zoom screen must load the 32x48 full-size file, not the 64x96 image the pager shows.
        assertEquals(32, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }

    private <T extends androidx.lifecycle.ViewModel> T model(Class<T> type) {
        // Uses the activity's ViewModelStore, so it returns the same instance as any other
        // activity-scoped request for that type.
        return new ViewModelProvider(activity).get(type);
    }

    /** The stored rows once the database's list meets the condition. */
    private static <T> List<T> rows(LiveData<List<T>> data, Predicate<List<T>> condition) {
        // Keeps every emission; the wait passes once the latest emission meets the condition, and
        // that list is returned. The observer stays registered afterwards.
        List<List<T>> seen = new ArrayList<>();
        data.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty() && condition.test(seen.get(seen.size() - 1)));
        return seen.get(seen.size() - 1);
    }

    /** A MediaStore whose rows belong to another app: deleting one is refused. */
    public static class RefusingMediaStoreProvider extends MediaStoreProvider {
        /**
         * Every delete fails with this message, which the download test expects to see in the
         * toast.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new SecurityException("not yours");
        }
    }

    /** The device's MediaStore as the host provides it: rows in memory, each row's bytes in a file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows in insertion order; a row's _ID is its 1-based position at insert time.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * A row's bytes live in the cache dir as media- plus its _ID, for example media-1 for the
         * first row.
         */
        File file(ContentValues row) {
            return new File(getContext().getCacheDir(), "media-" + row.getAsLong(MediaStore.MediaColumns._ID));
        }

        private ContentValues row(Uri uri) {
            for (ContentValues row : rows) {
                // Matches the uri's trailing id against _ID and returns null when no row matches.
                if (row.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri)) return row;
            }
            return null;
        }

        /**
         * Ignores projection and selection text and matches DISPLAY_NAME against args[0], so the
         * caller's first argument must be the file name; the cursor holds only _ID.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            for (ContentValues row : rows) {
                if (row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).equals(args[0])) cursor.addRow(new Object[]{row.get(MediaStore.MediaColumns._ID)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // The id equals the list size after adding, so the first insert gets 1 and the
            // returned uri ends in that same number.
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1L);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the values into the stored row and always reports one row changed.
            row(uri).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns 1 if the matching row was removed and 0 otherwise.
            return rows.remove(row(uri)) ? 1 : 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the row's cache file with the caller's mode, so bytes written here are the
            // ones file() later reads.
            return ParcelFileDescriptor.open(file(row(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            // Reports no mime type for any uri.
            return null;
        }
    }
}
