// Stand-in for Firebase Remote Config: keeps the app's defaults and activates the flat JSON object
// served at <stub.server.url>remote_config.json by the stub data server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private volatile Map<String, String> defaults = new HashMap<>();
    private volatile Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are ignored, so every fetchAndActivate goes to the network, with no minimum
        // fetch interval as Firebase keeps.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        defaults = map;
        return Tasks.forResult(null);
    }

    /**
     * Fetches on OkHttp's thread; the task's listeners run on the main thread (the Tasks default).
     * The result is true when the fetched values differ from the ones already active.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // Unlike Firebase's own backend, the address comes from the stub.server.url system
        // property, which must end in a slash because the file name is appended directly.
        String url = System.getProperty("stub.server.url", "http://127.0.0.1:8765/") + "remote_config.json";
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            source.setException(e);
            return source.getTask();
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                source.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " for " + url);
                    JSONObject json = new JSONObject(r.body().string());
                    Map<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.optString(key));
                    }
                    boolean changed = !map.equals(activated);
                    activated = map;
                    source.setResult(changed);
                } catch (IOException | JSONException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /** Activated value, else default, else "". */
    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** Activated value, else default, as a number; 0 when neither parses. */
    public double getDouble(String key) {
        for (Map<String, String> source : Arrays.asList(activated, defaults)) {
            String value = source.get(key);
            if (value == null) continue;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
