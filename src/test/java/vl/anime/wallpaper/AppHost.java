/*
 * Base for the app's Robolectric tests. A stub data server is started once per class and stopped
 * after it, and each test calls launch to start the app and then drives it with waitFor, which
 * pumps the main looper until a condition holds. The static server is shared by every test in a
 * class and serveData replaces it, so a test that swaps data folders must serve stubs/data again
 * afterwards. Helpers such as current, grid and openViewer read the navigation host's shown
 * fragment, so they need launch first. closeApp destroys the activity and waits out pending remote
 * config calls so one test's state does not reach the next.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.support.PaletteCache;
import stubserver.StubDataServer;
import vl.anime.wallpaper.activities.MainActivity;
import vl.anime.wallpaper.fragment.DetailListImageHeightFragment;
import vl.anime.wallpaper.fragment.HomeFragment;
import vl.anime.wallpaper.fragment.PageNewFragment;

/** Starts the stub data server and launches the app the way the host does: MyApplication, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    /**
     * Shared by every test in the class; serveData stops and replaces it, and stopServer sets it
     * to null.
     */
    protected static StubDataServer server;
    /**
     * Set by launch; stays null when a test never launched, or when a test destroyed the activity
     * itself and cleared it, which closeApp checks.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    static {
        // Retrofit hands its callbacks to the main thread when it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs once per class before any test, so every class starts against the default data folder.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        serveData(Paths.get("stubs/data"));
    }

    /** Restarts the server on another data folder; the app then reaches it through remote config. */
    protected static void serveData(Path dir) throws IOException {
        // Stops the previous server before building the next, so two never run at once during a
        // swap.
        if (server != null) server.stop();
        // The folder is given only for the constructor's duration: set just before new and cleared
        // right after.
        System.setProperty("stub.data.dir", dir.toString());
        server = new StubDataServer();
        System.clearProperty("stub.data.dir");
        server.start(0);
    }

    /**
     * For a class's own @BeforeClass: serves a temp copy of stubs/data and returns the copy, whose
     * files (e.g. remote_config.json) the tests may then rewrite.
     */
    protected static Path serveDataCopy() throws IOException {
        // Files.walk yields the source folder first and then parents before their children, so
        // each subfolder is copied as an empty directory before the files inside it.
        Path source = Paths.get("stubs/data");
        Path copy = Files.createTempDirectory("stub-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The root is skipped because createTempDirectory already made the copy's root;
                // every other path keeps its place relative to stubs/data.
                if (!file.equals(source)) Files.copy(file, copy.resolve(source.relativize(file).toString()));
            }
        }
        // The copy, not stubs/data, is served, so tests that rewrite its files change only what
        // this class sees.
        serveData(copy);
        return copy;
    }

    @AfterClass
    public static void stopServer() {
        // Nulled so that a later serveData does not stop an already stopped server.
        server.stop();
        server = null;
    }

    @After
    public void closeApp() {
        // Tears down in lifecycle order; skipped when the test never launched or already destroyed
        // and cleared the controller.
        if (controller != null) controller.pause().stop().destroy();
        // A remote config fetch still running would activate this test's template in the next test.
        Dispatcher fetches = ReflectionHelpers.<OkHttpClient>getStaticField(FirebaseRemoteConfig.class, "CLIENT").dispatcher();
        // waitFor keeps running the main looper, so callbacks of fetches that finish are delivered
        // here rather than in the next test.
        waitFor(() -> fetches.runningCallsCount() + fetches.queuedCallsCount() == 0);
    }

    /**
     * Starts the app as a device does, in a new process with free storage: Android starts the
     * manifest's providers (OkDownload's among them) with it, where Robolectric starts them only on
     * first use, and FileProvider's roots are not those of an earlier start. Then launches
     * MainActivity and waits for the home screen.
     */
    protected MainActivity launch() {
        // Registers equal total, free and available block counts (100000 each) for "/", so storage
        // checks see free space; FileProvider's static cache is then emptied so its roots are
        // rebuilt for this start.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Acquiring and at once closing a client for each authority the package declares makes
        // Robolectric create that provider now; the client itself is not kept.
        Context app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into a test failure, since launch declares none.
            throw new AssertionError(e);
        }
        // setup() drives create, start, postCreate, resume and visible, so the activity is showing
        // before the wait.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Returns only once the navigation host shows HomeFragment, so callers can read the home
        // view straight away.
        waitFor(() -> current() instanceof HomeFragment);
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background work (network, database) finish. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15 second cap is wall-clock time, not looper time: idling advances the shadow clock,
        // but background threads run in real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the paused main looper's clock by 20 ms and runs everything then due,
            // including work posted from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The condition is checked only after idling, so even waitFor(() -> true) runs one
            // pass; click and layOut rely on that to flush posted main-thread work.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Gives background threads real time to progress before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The destination fragment shown in the navigation host. */
    protected Fragment current() {
        // Found by its container id; while it is missing, current returns null.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        // The primary navigation fragment is the destination the host is currently showing.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The grid of a home tab's page, once it shows the server's items. */
    protected RecyclerView grid(Class<? extends Fragment> page) {
        // A one-element array lets the lambda hand the found view back out.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            // Rescans each pass, because the tab's page fragment or its view may appear only
            // later; a later match overwrites an earlier one.
            for (Fragment f : current().getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(R.id.recyclerView);
            }
            // Requires both adapter items and laid-out children, so callers can look up item views
            // by position at once.
            return found[0] != null && found[0].getAdapter().getItemCount() > 0 && found[0].getChildCount() > 0;
        });
        return found[0];
    }

    /** On home, taps the New tab's image at the position and returns the viewer once its counter shows. */
    protected View openViewer(int position) {
        RecyclerView grid = grid(PageNewFragment.class);
        // A grid with children may still have no view for the asked position, so this waits for
        // that position itself.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(position) != null);
        click(grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.ivThumbImgAdapterItem));
        // Waits for the counter to hold text, not only for the fragment, so the returned view
        // already shows its content.
        waitFor(() -> current() instanceof DetailListImageHeightFragment
                && ((TextView) current().getView().findViewById(R.id.pageCounter)).length() > 0);
        return current().getView();
    }

    /**
     * Binds the list's first card to item 0, whose colours are not cached, and at once to item 1,
     * whose are: item 0's colours, arriving later, leave the card in item 1's.
     */
    @SuppressWarnings("unchecked")
    protected static void assertLateColoursSkipReboundCard(RecyclerView list, String thumb0, String thumb1) {
        // Only this one holder is rebound below, so both binds land on the same card.
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        // Clearing the cache leaves thumb0 uncached, so binding position 0 must start a colour
        // lookup; thumb1 gets fixed colours first, so binding position 1 applies them at once.
        PaletteCache.getInstance().clear();
        PaletteCache.getInstance().putBackgroundColor(thumb1, Color.MAGENTA);
        PaletteCache.getInstance().putTextColor(thumb1, Color.CYAN);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(card, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(card, 1);
        // An uncached key reads -1, so this waits until position 0's late lookup has stored its
        // colours.
        waitFor(() -> PaletteCache.getInstance().getBackgroundColor(thumb0) != -1);
        // The card must still show thumb1's magenta background and cyan title: the late result for
        // thumb0 was not applied to a card now bound to another item.
        assertEquals(Color.MAGENTA, ((ColorDrawable) card.itemView.findViewById(R.id.vBgAdapterItem).getBackground()).getColor());
        assertEquals(Color.CYAN, ((TextView) card.itemView.findViewById(R.id.tvTitleAdapterItem)).getCurrentTextColor());
        // Rebinds position 0 so the card shows its own item again for any later steps.
        list.getAdapter().notifyItemChanged(0);
    }

    /** The drawable resource an image view shows. */
    protected static int icon(ImageView view) {
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected void click(View view) {
        // performClick runs the listeners synchronously; the waitFor pass then runs whatever they
        // posted, such as navigation or adapter updates.
        view.performClick();
        waitFor(() -> true);
    }

    /** The texts of every shown TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so none of its texts count.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Recurses depth first with children in index order, which gives the layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
