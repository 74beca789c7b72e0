// Stub data server: plays the app's content host and remote-config backend over the files in a data folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the folder named by system property "stub.data.dir" (default "stubs/data") on 127.0.0.1.
 * A path that names a file is served as it is. Other names are resolved per kind, using the name
 * parts from the data folder's remote_config.json; the lists resolve whatever their date part, the
 * album pages and image tags by their album or image id:
 * <pre>
 *   key_anime_date + key_hm + *.json                          -> new_images.json
 *   key_anime_date + key_td + *.json                          -> trend_images.json
 *   key_anime_date + key_store + *.json                       -> store_albums.json
 *   key_anime_date + key_imgstag + ID + .json                 -> image_tags_ID.json
 *   key_anime_date + key_dt + ID + key_index + N + .json      -> album_ID_page_N.json
 *   NAME_SUFFIX.png / .jpg (an image size suffix)             -> NAME.png / .jpg
 * </pre>
 * In every .json served, "{server}" becomes this server's address as the client reached it
 * (http://HOST:PORT/). Anything else, a resolved name whose file is missing too, answers 404.
 */
public class StubDataServer {

    private static final Pattern CONFIG_ENTRY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern IMAGE_SUFFIX = Pattern.compile("_[^_/]*(\\.(?:png|jpg))$");

    private final File dataDir = new File(System.getProperty("stub.data.dir", "stubs/data"));
    /** Every request path so far, in order, for tests that check what the app asked for. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    public static void main(String[] args) throws IOException {
        String baseUrl = new StubDataServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub data server at " + baseUrl + " serving " + new File(System.getProperty("stub.data.dir", "stubs/data")).getAbsolutePath());
    }

    /**
     * Starts on the port (0 picks a free one), sets system property "stub.server.url" to the base
     * URL, which the remote-config stand-in reads, and returns it, e.g. "http://127.0.0.1:8765/".
     */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-data-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("stub.server.url", baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File file = resolve(path.startsWith("/") ? path.substring(1) : path);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", "http://" + host + "/")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
            // A HEAD answer names the length, as a content host's does (the downloader asks for it).
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The data file a request path stands for, or null. */
    File resolve(String path) throws IOException {
        if (path.contains("..")) return null;
        File file = new File(dataDir, path);
        if (file.isFile()) return file;
        String target = null;
        Matcher image = IMAGE_SUFFIX.matcher(path);
        if (image.find()) {
            target = image.replaceFirst("$1");
        } else if (path.endsWith(".json") && !path.contains("/")) {
            target = resolveJson(path);
        }
        if (target == null) return null;
        file = new File(dataDir, target);
        return file.isFile() ? file : null;
    }

    private String resolveJson(String name) throws IOException {
        File configFile = new File(dataDir, "remote_config.json");
        if (!configFile.isFile()) return null;
        Map<String, String> config = new HashMap<>();
        Matcher entry = CONFIG_ENTRY.matcher(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
        while (entry.find()) config.put(entry.group(1), entry.group(2));
        String date = config.getOrDefault("key_anime_date", "");
        String dt = config.get("key_dt");
        String index = config.get("key_index");
        if (dt != null && index != null) {
            Matcher album = Pattern.compile(Pattern.quote(date + dt) + "(.+)" + Pattern.quote(index) + "(\\d+)\\.json").matcher(name);
            if (album.matches()) return "album_" + album.group(1) + "_page_" + album.group(2) + ".json";
        }
        String tag = config.get("key_imgstag");
        if (tag != null && name.startsWith(date + tag)) {
            return "image_tags_" + name.substring((date + tag).length(), name.length() - ".json".length()) + ".json";
        }
        String[][] kinds = {{"key_hm", "new_images.json"}, {"key_td", "trend_images.json"},
                {"key_store", "store_albums.json"}};
        for (String[] kind : kinds) {
            String part = config.get(kind[0]);
            if (part != null && name.startsWith(date + part)) return kind[1];
        }
        return null;
    }
}
