/*
 * Fetches one dated JSON array of Album from a caller-given base URL, under a name built from
 * key_anime_date and key_imgstag, and passes it to a ResultCallback. Each loadData call computes
 * and stores the file name, encodes it, normalizes the URL and enqueues a GET through a fresh
 * Retrofit service that shares one OkHttpClient and lenient Gson. Success goes through
 * deliverResult; HTTP errors and transport failures go through reportError, which logs first and
 * then calls onError.
 */
package vl.anime.wallpaper.data;

import app.support.ErrorLogger;
import app.support.UrlValidator;

import listener.ResultCallback;
import model.Album;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Path;

public class ImgsTagDataFetcher {

    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setLenient().create();
    /**
     * Zero timeouts disable OkHttp's time limits entirely and no cache is used, so every request
     * goes to the network and waits as long as it takes.
     */
    private static final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().cache(null)
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS);
    private static final OkHttpClient httpClient = httpClientBuilder.build();

    /**
     * Retrofit.Builder.baseUrl throws unless the URL's path ends in "/", so the normalized URL
     * passed in must meet that.
     */
    private static ImgsTagService createService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(httpClient)
                .build().create(ImgsTagService.class);
    }

    /**
     * Returns without a request when callback is null. Each request answers its own callback; the
     * file name is static, so error logs name the latest call's file.
     */
    public static void loadData(String baseUrl, String date, ResultCallback<List<Album>, Exception> callback) {
        if (callback == null) return;
        // The parts are joined with no separator: key_anime_date, key_imgstag, the date exactly as
        // passed, then ".json".
        String fileName = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_anime_date") +
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_imgstag") + date + ".json";
        // Shared by all calls: if two loads overlap, an error from the first is logged with the
        // second's file name.
        ImgsTagDataFetcher.fileName = fileName;
        String encodedFileName = UrlValidator.getInstance().encodeFileName(fileName);
        String normalizedBaseUrl = UrlValidator.getInstance().normalizeUrl(baseUrl);
        ImgsTagService service = createService(normalizedBaseUrl);
        service.fetchFile(encodedFileName).enqueue(new Callback<List<Album>>() {
            @Override
            public void onResponse(Call<List<Album>> call, Response<List<Album>> response) {
                if (response.isSuccessful()) {
                    deliverResult(callback, response.body());
                } else {
                    // When the reason phrase is blank, the numeric status code is used, for
                    // example "Call failed:503".
                    String feError = "Call failed:" + (UrlValidator.getInstance().isNotBlank(response.message()) ? response.message() : response.code());
                    reportError(callback, new Exception(feError));
                }
            }

            @Override
            public void onFailure(Call<List<Album>> call, Throwable t) {
                String fError = "Call failed:" + (t.getCause() != null && UrlValidator.getInstance().isNotBlank(t.getCause().getMessage()) ? t.getCause().getMessage() : "Call failed");
                reportError(callback, new Exception(fError));
            }
        });
    }

    private static void reportError(ResultCallback<List<Album>, Exception> callback, Exception exception) {
        if (exception == null) return;
        ErrorLogger.getInstance().logError("" + exception + '_' + fileName);
        if (callback != null) {
            callback.onError(exception);
        }
    }

    private static void deliverResult(ResultCallback<List<Album>, Exception> callback, List<Album> list) {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    interface ImgsTagService {
        @retrofit2.http.GET("{name_file_with_type}")
        Call<List<Album>> fetchFile(@Path("name_file_with_type") String fileName);
    }

    private static String fileName;
}
