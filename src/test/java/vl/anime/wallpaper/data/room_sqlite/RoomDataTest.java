package vl.anime.wallpaper.data.room_sqlite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import app.model.AppInfo;
import app.model.PinDetail;
import app.model.PinInfo;
import app.model.PinSummary;
import app.model.SavedPin;
import app.support.UrlValidator;
import viewmodel.BookmarkViewModel;
import viewmodel.HistoryViewModel;
import viewmodel.LibrariesViewModel;
import viewmodel.LibraryActionViewModel;
import viewmodel.MoreAppViewModel;
import vl.anime.wallpaper.AppHost;

/** The Room tables through the repositories, called as the view models call them. */
public class RoomDataTest extends AppHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bookmarksInsertReadDelete() {
        BookmarkViewModel vm = new BookmarkViewModel(app);
        vm.clearHistory();
        vm.saveItems(Arrays.asList(bookmark("b1"), bookmark("b2")), "anime");
        List<SavedPin> rows = await(vm.getBookmarks("anime"), l -> l.size() == 2);
        assertEquals("thumb_b1", rows.get(0).getLinkThumb());
        vm.saveSelected("b1");
        assertEquals("b2", await(vm.getBookmarks("anime"), l -> l.size() == 1).get(0).getIdBookmark());
        vm.clearHistory();
        await(vm.getBookmarks("anime"), List::isEmpty);
    }

    @Test
    public void historyKeepsTheFirstViewOfAnImage() {
        HistoryViewModel vm = new HistoryViewModel(app);
        vm.clearHistory();
        vm.savePin(viewed("h1", "first"), "anime");
        vm.savePin(viewed("h1", "again"), "anime");
        vm.savePin(viewed("h2", "other"), "anime");
        List<PinInfo> rows = await(vm.loadHistory("anime"), l -> l.size() == 2);
        assertEquals("first", rows.stream().filter(p -> p.getExtra().equals("h1")).findFirst().get().getName());
    }

    @Test
    public void libraryWithTwoImagesIsRecountedAndDeleted() {
        LibraryActionViewModel libraries = new LibraryActionViewModel(app);
        LibrariesViewModel images = new LibrariesViewModel(app);
        String user = UrlValidator.getInstance().getUserId(app);
        PinSummary library = new PinSummary();
        library.setIdPin("lib1");
        library.setPinName("Cats");
        library.setIdUser(user);
        for (String image : new String[]{"i1", "i2"}) {
            // CreateLibrariesFragment: the library row, the image row, then the recount.
            libraries.addPinToLibrary(library, "anime");
            images.addPinToLibrary(libraryImage("lib1", image), "anime");
            libraries.notifyLibraryCreated("lib1");
        }
        assertEquals(2, await(libraries.getLibraries(user, "anime"), l -> l.size() == 1 && l.get(0).getTotalImg() == 2).get(0).getTotalImg());
        assertEquals(2, await(images.loadLibraries("lib1", "anime"), l -> l.size() == 2).size());
        libraries.runAction("lib1", user);
        images.refreshLibrary("lib1");
        await(libraries.getLibraries(user, "anime"), List::isEmpty);
        await(images.loadLibraries("lib1", "anime"), List::isEmpty);
    }

    @Test
    public void moreAppsAreReplaced() {
        MoreAppViewModel vm = new MoreAppViewModel(app);
        vm.clearApps();
        vm.saveAppList(Arrays.asList(moreApp("com.example.a"), moreApp("com.example.b")), "anime");
        await(vm.getApps("anime"), l -> l.size() == 2);
        // MoreAppFragment on a changed list: clear, then save.
        vm.clearApps();
        vm.saveAppList(Collections.singletonList(moreApp("com.example.c")), "anime");
        List<AppInfo> rows = await(vm.getApps("anime"), l -> l.size() == 1 && l.get(0).getPackageAndroid().equals("com.example.c"));
        assertEquals("title com.example.c", rows.get(0).getTitleApp());
    }

    /** Observes the LiveData and runs the looper (and so the disk thread's writes) until its value passes. */
    private static <T> T await(LiveData<T> data, Predicate<T> until) {
        data.observeForever(value -> { });
        waitFor(() -> data.getValue() != null && until.test(data.getValue()));
        return data.getValue();
    }

    private static SavedPin bookmark(String id) {
        SavedPin pin = new SavedPin();
        pin.setIdBookmark(id);
        pin.setLinkThumb("thumb_" + id);
        return pin;
    }

    private static PinInfo viewed(String idImage, String thumb) {
        PinInfo pin = new PinInfo();
        pin.setExtra(idImage);
        pin.setName(thumb);
        return pin;
    }

    private static PinDetail libraryImage(String idPin, String idImage) {
        PinDetail detail = new PinDetail();
        detail.setIdPin(idPin);
        detail.setIdImage(idImage);
        detail.setLinkThumb("thumb_" + idImage);
        return detail;
    }

    private static AppInfo moreApp(String pack) {
        AppInfo app = new AppInfo();
        app.setPackageAndroid(pack);
        app.setTitleApp("title " + pack);
        return app;
    }
}
