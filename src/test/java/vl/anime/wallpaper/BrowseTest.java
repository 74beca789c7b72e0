/*
 * Drives the app's browsing screens end to end from launch against the stub server: each test
 * taps, swipes or types as a user would, then checks what the grids, the search list, the album
 * screen and the image viewer show and which paths the server received. Tests that need other data
 * build a temp folder, serve it with serveData, and serve stubs/data again in finally because the
 * server is shared by the whole class. The private helpers lay lists out synchronously before
 * reading their children, and assertViewerStartsWith is the common last check that the viewer got
 * the list from the tapped item onward.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import app.pagestore.ImagePagerAdapter;
import app.support.PaletteCache;
import app.support.RemoteConfigCache;
import listener.ResultCallback;
import vl.anime.wallpaper.data.AnimeIndexFetcher;
import vl.anime.wallpaper.data.AppDataFetcher;
import vl.anime.wallpaper.data.HmDataFetcher;
import vl.anime.wallpaper.data.ImgsTagDataFetcher;
import vl.anime.wallpaper.data.StoreDataFetcher;
import vl.anime.wallpaper.data.TdDataFetcher;
import vl.anime.wallpaper.fragment.DetailAlbumFragment;
import vl.anime.wallpaper.fragment.DetailListImageHeightFragment;
import vl.anime.wallpaper.fragment.PageNewFragment;
import vl.anime.wallpaper.fragment.PageStoreFragment;
import vl.anime.wallpaper.fragment.PageTrendFragment;
import vl.anime.wallpaper.fragment.SearchFragment;

/** The home tabs, search and album, from the app's start against the stub data server. */
public class BrowseTest extends AppHost {

    @Test
    public void newTabShowsImagesAndTapOpensViewerOnIt() {
        launch();
        RecyclerView grid = grid(PageNewFragment.class);
        // The default stub data gives the New tab 6 items.
        assertEquals(6, grid.getAdapter().getItemCount());
        // The expected thumbnail path is built from the selected item's linkImg; seeing it in
        // server.requests shows the grid asked the server for that image.
        String thumb = "/img/blue" + activity.getSelectedItem().getLinkImg() + "png";
        waitFor(() -> server.requests.contains(thumb));
        // Tapping position 2 of 6 gives a viewer of the remaining 6 - 2 = 4 items, starting at
        // image "102".
        tap(grid, 2);
        assertViewerStartsWith("102", 4);
    }

    @Test
    public void trendTabTitleShowsTrendsAndMovesHighlight() {
        launch();
        View home = current().getView();
        click(home.findViewById(R.id.tvTrend));
        RecyclerView grid = grid(PageTrendFragment.class);
        assertEquals(6, grid.getAdapter().getItemCount());
        // The highlight is the title's background: the tab left loses it (null) and the chosen one
        // gains it.
        assertNull(home.findViewById(R.id.tvNew).getBackground());
        assertNotNull(home.findViewById(R.id.tvTrend).getBackground());
        // Position 4 of 6 leaves 6 - 4 = 2 items in the viewer.
        tap(grid, 4);
        assertViewerStartsWith("204", 2);
    }

    @Test
    public void storeTabBySwipeShowsAlbumsAndTapOpensAlbum() {
        launch();
        View home = current().getView();
        // Each swipe moves one page on, so two swipes go from New through Trend to Store.
        swipe(home.findViewById(R.id.viewPager));
        swipe(home.findViewById(R.id.viewPager));
        RecyclerView grid = grid(PageStoreFragment.class);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNull(home.findViewById(R.id.tvTrend).getBackground());
        assertNotNull(home.findViewById(R.id.tvStore).getBackground());
        View first = grid.getLayoutManager().findViewByPosition(0);
        // An album card shows its name and then its image count as "N img".
        assertEquals(Arrays.asList("Red Sunset", "9 img"), texts(first));
        // Cache keys are full URLs: the server's base from the stub.server.url property plus the
        // image path.
        String cover = System.getProperty("stub.server.url") + "img/red_n.png";
        // Waits for the cover's colour lookup to finish before comparing the card with it.
        waitFor(() -> PaletteCache.getInstance().getBackgroundColor(cover) != -1);
        // The card's background and title take exactly the cached colours for its cover.
        assertEquals(PaletteCache.getInstance().getBackgroundColor(cover),
                ((ColorDrawable) first.findViewById(R.id.vBgAdapterItem).getBackground()).getColor());
        assertEquals(PaletteCache.getInstance().getTextColor(cover),
                ((TextView) first.findViewById(R.id.tvTitleAdapterItem)).getCurrentTextColor());
        // The store grid's first two cards use the red and green covers, so these are the keys for
        // positions 0 and 1.
        assertLateColoursSkipReboundCard(grid, cover, System.getProperty("stub.server.url") + "img/green_n.png");
        tap(grid, 0);
        RecyclerView album = album();
        assertEquals("Red Sunset", ((TextView) current().getView().findViewById(R.id.tvTitle)).getText().toString());
        // The album has 6 images; tapping the first gives a viewer of all 6 starting at "300".
        assertEquals(6, album.getAdapter().getItemCount());
        tap(album, 0);
        assertViewerStartsWith("300", 6);
    }

    @Test
    public void searchFiltersAlbumsByNameCaptionOrTitleAndTapOpensAlbum() {
        launch();
        click(current().getView().findViewById(R.id.btnSearch));
        waitFor(() -> current() instanceof SearchFragment);
        RecyclerView list = current().getView().findViewById(R.id.rvAlbums);
        EditText search = current().getView().findViewById(R.id.edtSearch);
        // Typed before the albums arrive: they are filtered once they do.
        search.setText("ocean");
        waitFor(() -> Arrays.asList("Blue Ocean").equals(shownTitles(list)));
        // Later queries are checked without a wait: once the albums are loaded, the layout pass in
        // shownTitles is enough.
        search.setText("woods");
        // "woods" finds Green Forest although its title lacks the word, so matching also looks
        // beyond the shown title.
        assertEquals(Arrays.asList("Green Forest"), shownTitles(list));
        search.setText("yellow");
        assertEquals(Arrays.asList("Yellow Fields"), shownTitles(list));
        search.setText("");
        // An empty query shows all 4 albums again.
        assertEquals(4, shownTitles(list).size());
        String thumbs = System.getProperty("stub.server.url") + "img/";
        assertLateColoursSkipReboundCard(list, thumbs + "red_n.png", thumbs + "green_n.png");
        search.requestFocus();
        search.setText("woods");
        // The search action takes focus from the field and leaves its query applied.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.hasFocus());
        assertEquals(Arrays.asList("Green Forest"), shownTitles(list));
        tap(list, 0);
        RecyclerView album = album();
        assertEquals("Green Forest", ((TextView) current().getView().findViewById(R.id.tvTitle)).getText().toString());
        tap(album, 0);
        assertViewerStartsWith("310", 6);
    }

    @Test
    public void albumPagePickerLoadsOtherPageAndTapOpensViewer() {
        launch();
        click(current().getView().findViewById(R.id.tvStore));
        tap(grid(PageStoreFragment.class), 1);
        RecyclerView album = album();
        assertEquals("Green Forest", ((TextView) current().getView().findViewById(R.id.tvTitle)).getText().toString());
        View pages = current().getView().findViewById(R.id.btnPage);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // Page 1 picked then cancelled: confirming the reopened picker unchanged reloads page 0.
        pages.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a null view, performItemClick selects row 1 of the picker's list; Cancel then
        // discards that choice.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Page-0 loads are counted first, so the wait below looks for exactly one more.
        int loads = Collections.frequency(server.requests, "/data-dt-a2-page-0.json");
        pages.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Collections.frequency(server.requests, "/data-dt-a2-page-0.json") == loads + 1);
        // The cancelled pick never requested page 1.
        assertFalse(server.requests.contains("/data-dt-a2-page-1.json"));
        pickPage(pages, 1);
        // Page 1 holds 3 images; tapping the second gives a viewer of 3 - 1 = 2 starting at "411".
        waitFor(() -> album.getAdapter().getItemCount() == 3);
        assertTrue(server.requests.contains("/data-dt-a2-page-1.json"));
        tap(album, 1);
        assertViewerStartsWith("411", 2);
    }

    @Test
    public void emptyOrMissingListShowsNoDataAndKeepsGridWhileErrorReachesHandlerOnce() throws Exception {
        // The folder gets only remote config, trend and album a1 page 0 copied; New is a JSON
        // null, album page 1 an empty array, and store_albums.json is absent at first.
        File dir = Files.createTempDirectory("browse").toFile();
        for (String name : new String[]{"remote_config.json", "trend_images.json", "album_a1_page_0.json"}) {
            Files.copy(new File("stubs/data", name).toPath(), new File(dir, name).toPath());
        }
        Files.write(new File(dir, "new_images.json").toPath(), "null".getBytes());
        Files.write(new File(dir, "album_a1_page_1.json").toPath(), "[]".getBytes());
        serveData(dir.toPath());
        try {
            launch();
            // A null New list gives the "No data" toast.
            waitFor(() -> "No data".equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the toast count below covers only the Store tab.
            ShadowToast.reset();
            click(current().getView().findViewById(R.id.tvStore));
            // The missing store file surfaces as a Not Found call failure.
            waitFor(() -> "Call failed:Not Found".equals(ShadowToast.getTextOfLatestToast()));
            // An extra idle pass gives a second error delivery time to show; exactly one toast
            // means the failure reached the handler once.
            waitFor(() -> true);
            assertEquals(1, ShadowToast.shownToastCount());
            // The store file is added only now, so the search screen's own request for the albums
            // succeeds.
            Files.copy(new File("stubs/data", "store_albums.json").toPath(), new File(dir, "store_albums.json").toPath());
            click(current().getView().findViewById(R.id.btnSearch));
            waitFor(() -> current() instanceof SearchFragment);
            RecyclerView list = current().getView().findViewById(R.id.rvAlbums);
            waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
            tap(list, 0);
            RecyclerView album = album();
            ShadowToast.reset();
            // Page 1 is the empty array: "No data" shows, the grid keeps page 0's 6 images, and
            // the loading view is hidden again.
            pickPage(current().getView().findViewById(R.id.btnPage), 1);
            waitFor(() -> "No data".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(6, album.getAdapter().getItemCount());
            assertEquals(View.INVISIBLE, current().getView().findViewById(R.id.loadingView).getVisibility());
        } finally {
            // Runs even when the test fails, so later tests get the default data.
            serveData(Paths.get("stubs/data"));
        }
    }

    @Test
    public void searchLeftWhileAnEmptyAlbumListLoadsDoesNotCrash() throws Exception {
        File dir = Files.createTempDirectory("browse").toFile();
        for (String name : new String[]{"remote_config.json", "new_images.json", "trend_images.json"}) {
            Files.copy(new File("stubs/data", name).toPath(), new File(dir, name).toPath());
        }
        // An empty album list, so the search screen's load answers with nothing.
        Files.write(new File(dir, "store_albums.json").toPath(), "[]".getBytes());
        serveData(dir.toPath());
        try {
            launch();
            // Cleared so the loop below sees only requests made after launch.
            server.requests.clear();
            click(current().getView().findViewById(R.id.btnSearch));
            // Runs the app until the list is asked for, then stops: its answer waits in the queue.
            long asked = System.currentTimeMillis() + 15000;
            // A manual loop instead of waitFor, so it stops as soon as a /data-store- request is
            // seen and the answer's callback is still pending when the activity is destroyed.
            while (server.requests.stream().noneMatch(path -> path.startsWith("/data-store-"))) {
                // The same 15 second cap as waitFor.
                assertTrue(System.currentTimeMillis() < asked);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(100);
            }
            controller.pause().stop().destroy();
            // Nulled so closeApp does not destroy the activity a second time.
            controller = null;
            // Runs the looper for one more second so the queued answer reaches the destroyed
            // screen; the test passes if nothing throws.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            serveData(Paths.get("stubs/data"));
        }
    }

    @Test
    public void overlappingLoadsEachAnswerTheirOwnCaller() {
        launch();
        // Read from the cache that launch filled, so every fetcher gets the same values the app
        // uses.
        String svn = RemoteConfigCache.getInstance().getSvn();
        String day = RemoteConfigCache.getInstance().getDay();
        // Each fetcher is run twice at once in turn; the next starts only after both calls to the
        // previous one have answered.
        bothAnswered(callback -> HmDataFetcher.loadData(svn, day, callback));
        bothAnswered(callback -> TdDataFetcher.loadData(svn, day, callback));
        bothAnswered(callback -> StoreDataFetcher.loadData(svn, day, callback));
        bothAnswered(callback -> AnimeIndexFetcher.loadData(svn, "a1", 0, callback));
        bothAnswered(callback -> ImgsTagDataFetcher.loadData(svn, "100", callback));
        bothAnswered(AppDataFetcher::loadData);
    }

    /** Starts two loads at once; each caller hears once, with a list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bothAnswered(Consumer<ResultCallback> load) {
        // Wrapping Arrays.asList(null, null) in an ArrayList gives two settable slots, one per
        // caller.
        List<List<?>> answers = new ArrayList<>(Arrays.asList(null, null));
        for (int i = 0; i < 2; i++) {
            // Copied into an effectively final local so the callback can capture it.
            int caller = i;
            load.accept(new ResultCallback<List<?>, Exception>() {
                @Override
                public void onSuccess(List<?> result) {
                    // set returns the slot's previous value, so a second answer to the same caller
                    // finds it non-null and fails.
                    assertNull(answers.set(caller, result));
                }

                @Override
                public void onError(Exception error) {
                    // Any error fails the test, since both loads must succeed.
                    throw new AssertionError(error);
                }
            });
        }
        // Both slots filled means each caller got its own list.
        waitFor(() -> answers.get(0) != null && answers.get(1) != null);
    }

    private RecyclerView album() {
        waitFor(() -> current() instanceof DetailAlbumFragment);
        RecyclerView grid = current().getView().findViewById(R.id.rvImages);
        // Waits for items and laid-out children, so tap can find item views at once.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    /** Lays the list out at once, as the next frame would. */
    private static void layOut(RecyclerView list) {
        // One idle pass first, so pending adapter updates land before measuring.
        waitFor(() -> true);
        // Measures at the list's current size exactly and lays it out in place, creating child
        // views for the visible items without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static List<String> shownTitles(RecyclerView list) {
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitleAdapterItem);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Swipes the pager one page on, as a finger does. */
    private static void swipe(ViewPager2 pager) {
        pager.beginFakeDrag();
        // Dragging left by 60% of the width passes the halfway point, so the pager settles on the
        // next page when the drag ends.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Returns once the settling scroll has finished.
        waitFor(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
    }

    private static void pickPage(View pages, int page) {
        pages.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the row at the page index, then OK confirms it.
        dialog.getListView().performItemClick(null, page, page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the thumbnail of the grid's item at the position, as the user does. */
    private void tap(RecyclerView grid, int position) {
        // Laid out first, so findViewByPosition finds the item without a frame.
        layOut(grid);
        click(grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.ivThumbImgAdapterItem));
    }

    /** The viewer shows the list saved from the tapped item onward. */
    private void assertViewerStartsWith(String idImage, int size) {
        waitFor(() -> current() instanceof DetailListImageHeightFragment);
        // The viewer's pages come from its pager's adapter; each item's extra holds the image id.
        ImagePagerAdapter pager = (ImagePagerAdapter) ((ViewPager2) current().getView().findViewById(R.id.imagePager)).getAdapter();
        // Waits for the size first, since the list reaches the viewer asynchronously.
        waitFor(() -> pager.getItemCount() == size);
        assertEquals(idImage, pager.getItem(0).getExtra());
    }
}
