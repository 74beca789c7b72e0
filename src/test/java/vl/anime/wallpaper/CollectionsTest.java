/*
 * Exercises bookmarks, history and libraries by filling them from the image viewer, then checks
 * the list screens, their empty texts and their delete-all dialogs. The Room database is a static
 * singleton reached by reflection and emptied before and after each test on the app's disk
 * executor, because it outlives each launch. The helpers look views up on the current destination
 * at every call, so they follow navigation; list returns whichever of rvItems or rvLibraries the
 * screen has, and count and imageShown read that list.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.model.PinSummary;
import app.pagestore.StoreAdapter;
import executor.AppExecutors;

import vl.anime.wallpaper.data.room_sqlite.MyRoomDatabase;
import vl.anime.wallpaper.fragment.BookmarkFragment;
import vl.anime.wallpaper.fragment.CreateLibrariesFragment;
import vl.anime.wallpaper.fragment.DetailLibrariesFragment;
import vl.anime.wallpaper.fragment.DetailListImageHeightFragment;
import vl.anime.wallpaper.fragment.HistoryFragment;
import vl.anime.wallpaper.fragment.HomeFragment;
import vl.anime.wallpaper.fragment.LibrariesFragment;
import vl.anime.wallpaper.fragment.MenuFragment;

/** Bookmarks, history and libraries, filled the user's way from the viewer. */
public class CollectionsTest extends AppHost {

    /** The database instance is static and outlives each test's app, so every test starts and ends by emptying it. */
    @Before
    @After
    public void emptyDatabase() throws Exception {
        // Read reflectively from the static instance field; it stays null until the app first
        // opens the database, and then there is nothing to clear.
        java.lang.reflect.Field field = MyRoomDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        MyRoomDatabase db = (MyRoomDatabase) field.get(null);
        if (db == null) return;
        // clearAllTables runs on the disk IO executor because Room refuses it on the main thread,
        // which the test thread is under Robolectric; get blocks until it is done.
        FutureTask<Void> clear = new FutureTask<>(db::clearAllTables, null);
        new AppExecutors().getDiskIO().execute(clear);
        clear.get();
    }

    @Test
    public void bookmarksFromHomeOpenTheViewerWithTheFilledHeartAndDeleteAll() {
        launch();
        tap(R.id.btnBookmark, BookmarkFragment.class);
        assertEmpty("Bookmark images to see them here.");
        back(HomeFragment.class);
        // Bookmarks New items 1 and 2 with the viewer's heart, going back home between them.
        for (int position : new int[]{1, 2}) {
            openViewer(position);
            click(find(R.id.favoriteButton));
            back(HomeFragment.class);
        }
        tap(R.id.btnBookmark, BookmarkFragment.class);
        waitFor(() -> count() == 2 && imageShown());
        // Tapping the first bookmark opens the viewer on both, showing 1/2.
        tapItem(0, DetailListImageHeightFragment.class);
        waitFor(() -> "1/2".equals(text(R.id.pageCounter)));
        ImageView heart = (ImageView) find(R.id.favoriteButton);
        // Waits for the filled heart, since the bookmark state loads asynchronously.
        waitFor(() -> icon(heart) == R.drawable.ic_favorite_24dp);
        click(heart);
        // Tapping removes the bookmark, and the icon switches to the outline heart with no wait.
        assertEquals(R.drawable.ic_favorite_border_24dp, icon(heart));
        back(BookmarkFragment.class);
        // Back on the list, only one bookmark remains.
        waitFor(() -> count() == 1);
        deleteAll();
        assertEmpty("Bookmark images to see them here.");
    }

    @Test
    public void historyFromViewerAndMenuOpensTheViewerAndDeletesAll() {
        launch();
        openViewer(2);
        // Opening the viewer has recorded the image, so its history button shows a list of one.
        tap(R.id.historyButton, HistoryFragment.class);
        waitFor(() -> count() == 1 && imageShown());
        tapItem(0, DetailListImageHeightFragment.class);
        // A history item opens a viewer of that single image, 1/1.
        waitFor(() -> "1/1".equals(text(R.id.pageCounter)));
        back(HomeFragment.class);
        openViewer(0);
        back(HomeFragment.class);
        tap(R.id.btnMenu, MenuFragment.class);
        tap(R.id.btnHistory, HistoryFragment.class);
        // Two images have been seen now: one from each openViewer.
        waitFor(() -> count() == 2);
        tapItem(1, DetailListImageHeightFragment.class);
        waitFor(() -> "1/1".equals(text(R.id.pageCounter)));
        back(HistoryFragment.class);
        deleteAll();
        assertEmpty("Images you have seen appear here.");
    }

    @Test
    public void librariesFromHomeShowNameCountAndOpenTheLibrary() {
        launch();
        tap(R.id.btnLibraries, LibrariesFragment.class);
        assertEmpty("Save images to libraries to see them here.");
        back(HomeFragment.class);
        openViewer(0);
        // Creating "Cats" from the viewer also adds the shown image, so the card reads "1 img".
        tap(R.id.libraryButton, CreateLibrariesFragment.class);
        createLibrary("Cats");
        waitFor(() -> Arrays.asList("Cats", "1 img").equals(texts(list())));
        back(DetailListImageHeightFragment.class);
        back(HomeFragment.class);
        tap(R.id.btnLibraries, LibrariesFragment.class);
        waitFor(() -> Arrays.asList("Cats", "1 img").equals(texts(list())) && imageShown());
        RecyclerView shown = list();
        tapItem(0, DetailLibrariesFragment.class);
        // Leaving the libraries screen leaves the captured list with no adapter.
        assertNull(shown.getAdapter());
        waitFor(() -> count() == 1 && imageShown());
        assertEquals("Cats", text(R.id.tvTitle));
    }

    @Test
    public void addToLibraryCreatesByNameAndCountsTheImage() {
        launch();
        openViewer(0);
        tap(R.id.libraryButton, CreateLibrariesFragment.class);
        createLibrary("Dogs");
        waitFor(() -> Arrays.asList("Dogs", "1 img").equals(texts(list())));
        back(DetailListImageHeightFragment.class);
        back(HomeFragment.class);
        openViewer(3);
        tap(R.id.libraryButton, CreateLibrariesFragment.class);
        waitFor(() -> count() == 1);
        // Tapping the existing library adds the second image to it, making "2 img".
        tapItem(0, CreateLibrariesFragment.class);
        waitFor(() -> Arrays.asList("Dogs", "2 img").equals(texts(list())));
        createLibrary("Owls");
        // "Owls" adds a second card.
        waitFor(() -> list().getChildCount() == 2);
        List<PinSummary> libraries = ((StoreAdapter) list().getAdapter()).getItems();
        // Library cards key their colours on their thumbnail links, so the two libraries' links
        // are the keys for positions 0 and 1.
        assertLateColoursSkipReboundCard(list(), libraries.get(0).getLinkThumb(), libraries.get(1).getLinkThumb());
    }

    @Test
    public void anEmptyLibraryNameCreatesNothing() {
        launch();
        openViewer(0);
        tap(R.id.libraryButton, CreateLibrariesFragment.class);
        createLibrary("");
        // Writes run in order on one thread, so once "Cats" shows, the empty name would show too.
        createLibrary("Cats");
        waitFor(() -> Arrays.asList("Cats", "1 img").equals(texts(list())));
        // Only "Cats" exists, so the empty name created nothing.
        assertEquals(1, count());
    }

    @Test
    public void libraryDetailOpensTheViewerAndDeletesTheLibrary() {
        launch();
        openViewer(4);
        tap(R.id.libraryButton, CreateLibrariesFragment.class);
        createLibrary("Birds");
        waitFor(() -> count() == 1);
        back(DetailListImageHeightFragment.class);
        back(HomeFragment.class);
        tap(R.id.btnLibraries, LibrariesFragment.class);
        waitFor(() -> count() == 1);
        tapItem(0, DetailLibrariesFragment.class);
        waitFor(() -> count() == 1);
        // The library's item opens a viewer of its one image.
        tapItem(0, DetailListImageHeightFragment.class);
        waitFor(() -> "1/1".equals(text(R.id.pageCounter)));
        back(DetailLibrariesFragment.class);
        // Deleting the library empties the detail screen, and the libraries list is empty too once
        // back there.
        deleteAll();
        assertEmpty("Save images to libraries to see them here.");
        back(LibrariesFragment.class);
        waitFor(() -> count() == 0);
        assertEmpty("Save images to libraries to see them here.");
    }

    private void createLibrary(String name) {
        click(find(R.id.btnCreate));
        // The create dialog is a child fragment of the current screen, found by its tag.
        DialogFragment dialog = (DialogFragment) current().getChildFragmentManager().findFragmentByTag("DialogCreateLibraryFragment");
        ((EditText) dialog.requireView().findViewById(R.id.edtLibraryName)).setText(name);
        click(dialog.requireView().findViewById(R.id.btnCreate));
    }

    /** Presses the screen's delete button and answers the dialog's "Yes". */
    private void deleteAll() {
        click(find(R.id.btnDelete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's "Yes" sits on the negative button, so its label is checked before tapping
        // it.
        TextView yes = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Yes", yes.getText().toString());
        click(yes);
        waitFor(() -> count() == 0);
    }

    private void assertEmpty(String emptyText) {
        // Waits for the empty text to show, since the list loads asynchronously.
        waitFor(() -> find(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(emptyText, text(R.id.tvEmpty));
        assertEquals(0, count());
    }

    private void tap(int id, Class<?> next) {
        click(find(id));
        // Waits for both the destination and its view, since the helpers read from that view.
        waitFor(() -> next.isInstance(current()) && current().getView() != null);
    }

    private void tapItem(int index, Class<?> next) {
        // Waits until the list has a child at the index before tapping it.
        waitFor(() -> list().getChildCount() > index);
        click(list().getChildAt(index).findViewById(R.id.ivThumbImgAdapterItem));
        waitFor(() -> next.isInstance(current()) && current().getView() != null);
    }

    private void back(Class<?> next) {
        // Back pops the navigation stack, and the wait confirms where it landed.
        activity.onBackPressed();
        waitFor(() -> next.isInstance(current()) && current().getView() != null);
    }

    private View find(int id) {
        return current().requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private RecyclerView list() {
        View v = find(R.id.rvItems);
        // Library screens use rvLibraries and the other lists rvItems; whichever exists on the
        // current screen is returned.
        return (RecyclerView) (v != null ? v : find(R.id.rvLibraries));
    }

    private boolean imageShown() {
        // A thumbnail with a drawable shows that the image has loaded, not only that its row
        // exists.
        return list().getChildCount() > 0 && ((ImageView) list().getChildAt(0).findViewById(R.id.ivThumbImgAdapterItem)).getDrawable() != null;
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }
}
