package vl.anime.wallpaper.data;

import app.support.ErrorLogger;
import app.support.UrlValidator;

import listener.ResultCallback;
import app.model.ThumbImageItem;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Path;

/**
 * Fetches one dated, indexed JSON list of ThumbImageItem from a caller-given base URL and hands it
 * to a ResultCallback.
 */
public class AnimeIndexFetcher {

    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setLenient().create();
    private static final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().cache(null)
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS);
    private static final OkHttpClient httpClient = httpClientBuilder.build();

    /**
     * A Retrofit instance is built for every call because the base URL varies per call. The Gson
     * and OkHttp client are shared statics.
     */
    private static AnimeIndexService createService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(httpClient)
                .build().create(AnimeIndexService.class);
    }

    /**
     * Returns without a request when callback is null. Each request answers its own callback; the
     * file name sits in a static field, so error logs name the latest call's file.
     */
    public static void loadData(String baseUrl, String date, int index, ResultCallback<List<ThumbImageItem>, Exception> callback) {
        if (callback == null) return;
        // The file name is the key_anime_date, key_dt and key_index config values joined with the
        // date and index as given. For example, index 3 puts "3" just before ".json".
        // the file path is assembled from remote config parts
        String fileName = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_anime_date") + com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_dt") + date +
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_index") + index + ".json";
        // Kept so that error log lines can name the file that was requested.
        AnimeIndexFetcher.currentFileName = fileName;
        // The name is passed through UrlValidator before it fills the {name_file_with_type} path
        // template.
        String encodedFileName = UrlValidator.getInstance().encodeFileName(fileName);
        String normalizedBaseUrl = UrlValidator.getInstance().normalizeUrl(baseUrl);
        AnimeIndexService service = createService(normalizedBaseUrl);
        service.fetchFile(encodedFileName).enqueue(new Callback<List<ThumbImageItem>>() {
            @Override
            public void onResponse(Call<List<ThumbImageItem>> call, Response<List<ThumbImageItem>> response) {
                if (response.isSuccessful()) {
                    // A successful response can still carry a null body, as with a 204. That null
                    // is passed on unchanged.
                    deliverResult(callback, response.body());
                } else {
                    // Uses the HTTP reason phrase when present. HTTP/2 responses carry none, and
                    // then the numeric status code is used.
                    String feError = "Call failed:" + (UrlValidator.getInstance().isNotBlank(response.message()) ? response.message() : response.code());
                    reportError(callback, new Exception(feError));
                }
            }

            @Override
            public void onFailure(Call<List<ThumbImageItem>> call, Throwable t) {
                // Only the cause's message is used. With no cause, or a blank cause message, the
                // text is "Call failed:Call failed".
                String fError = "Call failed:" + (t.getCause() != null && UrlValidator.getInstance().isNotBlank(t.getCause().getMessage()) ? t.getCause().getMessage() : "Call failed");
                reportError(callback, new Exception(fError));
            }
        });
    }

    private static void reportError(ResultCallback<List<ThumbImageItem>, Exception> callback, Exception exception) {
        if (exception == null) return;
        // Log line: the exception's toString, an underscore, then the latest file name.
        ErrorLogger.getInstance().logError("" + exception + '_' + currentFileName);
        if (callback != null) {
            callback.onError(exception);
        }
    }

    private static void deliverResult(ResultCallback<List<ThumbImageItem>, Exception> callback, List<ThumbImageItem> list) {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    interface AnimeIndexService {
        @retrofit2.http.GET("{name_file_with_type}")
        Call<List<ThumbImageItem>> fetchFile(@Path("name_file_with_type") String fileName);
    }

    private static String currentFileName;
}
