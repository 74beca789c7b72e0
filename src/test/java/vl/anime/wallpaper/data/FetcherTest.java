package vl.anime.wallpaper.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model.AppInfo;
import app.model.FullImageItem;
import app.model.OriginalImageItem;
import app.model.ThumbImageItem;
import app.support.RemoteConfigCache;
import listener.ResultCallback;
import model.Album;
import stubserver.StubDataServer;
import vl.anime.wallpaper.AppHost;

/** The six fetchers against the stub data server, with the remote-config template activated as the app does. */
public class FetcherTest extends AppHost {

    @Test
    public void fetchersDeliverTheServersLists() {
        Map<String, Object> out = loadAll();
        assertEquals("100", this.<OriginalImageItem>list(out, "hm", 6).get(0).getExtra());
        assertEquals("200", this.<FullImageItem>list(out, "td", 6).get(0).getExtra());
        assertEquals("Red Sunset", this.<Album>list(out, "store", 4).get(0).getTitle());
        assertEquals("400", this.<ThumbImageItem>list(out, "index", 3).get(0).getExtra());
        assertEquals("Blue Ocean", this.<Album>list(out, "tag", 2).get(1).getTitle());
        assertEquals("com.example.paint", this.<AppInfo>list(out, "app", 4).get(0).getPackageAndroid());
    }

    @Test
    public void missingFilesGiveOnErrorWithTheStatus() throws Exception {
        // A server whose data folder holds only the template: every list the fetchers ask for is missing.
        File dir = Files.createTempDirectory("stub-empty").toFile();
        Files.copy(Paths.get("stubs/data/remote_config.json"), new File(dir, "remote_config.json").toPath());
        System.setProperty("stub.data.dir", dir.getPath());
        StubDataServer empty = new StubDataServer();
        System.clearProperty("stub.data.dir");
        String url = System.getProperty("stub.server.url");
        empty.start(0);
        try {
            Map<String, Object> out = loadAll();
            for (Object result : out.values()) assertEquals("Call failed:Not Found", ((Exception) result).getMessage());
        } finally {
            empty.stop();
            System.setProperty("stub.server.url", url);
            activate();
        }
    }

    /** Activates the template, then calls each fetcher as its screen does; results (list or exception) by name. */
    private static Map<String, Object> loadAll() {
        activate();
        RemoteConfigCache config = RemoteConfigCache.getInstance();
        Map<String, Object> out = new ConcurrentHashMap<>();
        HmDataFetcher.loadData(config.getSvn(), config.getDay(), into(out, "hm"));
        TdDataFetcher.loadData(config.getSvn(), config.getDay(), into(out, "td"));
        StoreDataFetcher.loadData(config.getSvn(), config.getDay(), into(out, "store"));
        AnimeIndexFetcher.loadData(config.getSvn(), "a1", 1, into(out, "index"));
        ImgsTagDataFetcher.loadData(config.getSvn(), "100", into(out, "tag"));
        AppDataFetcher.loadData(into(out, "app"));
        waitFor(() -> out.size() == 6);
        return out;
    }

    private static void activate() {
        Task<Boolean> task = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        waitFor(task::isComplete);
        assertTrue(task.isSuccessful());
        RemoteConfigCache.getInstance().refresh();
    }

    private static <T> ResultCallback<List<T>, Exception> into(Map<String, Object> out, String name) {
        return new ResultCallback<List<T>, Exception>() {
            @Override
            public void onSuccess(List<T> result) {
                out.put(name, result);
            }

            @Override
            public void onError(Exception error) {
                out.put(name, error);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(Map<String, Object> out, String name, int count) {
        assertTrue(name + ": " + out.get(name), out.get(name) instanceof List);
        assertEquals(name, count, ((List<T>) out.get(name)).size());
        return (List<T>) out.get(name);
    }
}
