package vl.anime.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubDataServer;
import vl.anime.wallpaper.activities.MainActivity;

/** Starts the stub data server and launches the app the way the host does: MyApplication, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    protected static StubDataServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    static {
        // Retrofit hands its callbacks to the main thread when it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubDataServer();
        server.start(0);
    }

    /**
     * For a class's own @BeforeClass: restarts the server on a temp copy of stubs/data and returns
     * the copy, whose files (e.g. remote_config.json) the tests may then rewrite.
     */
    protected static java.nio.file.Path serveDataCopy() throws java.io.IOException {
        java.nio.file.Path source = java.nio.file.Paths.get("stubs/data");
        java.nio.file.Path copy = java.nio.file.Files.createTempDirectory("stub-data");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(source)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                if (!file.equals(source)) java.nio.file.Files.copy(file, copy.resolve(source.relativize(file).toString()));
            }
        }
        server.stop();
        System.setProperty("stub.data.dir", copy.toString());
        server = new StubDataServer();
        System.clearProperty("stub.data.dir");
        server.start(0);
        return copy;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Launches MainActivity and waits until the home screen's New tab shows the server's images. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> current() instanceof vl.anime.wallpaper.fragment.HomeFragment);
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background work (network, database) finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The destination fragment shown in the navigation host. */
    protected Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The texts of every shown TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
