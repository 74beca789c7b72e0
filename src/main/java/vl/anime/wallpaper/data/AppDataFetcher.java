/*
 * Downloads one JSON array of AppInfo from a base URL read from remote config and passes it to a
 * ResultCallback. loadData reads and normalizes that URL, builds a Retrofit service over the
 * shared OkHttpClient and lenient Gson, and enqueues a GET for json_data_app.json. The response
 * handler sends a 2xx body to deliverResult and everything else to reportError, which logs the
 * error before calling onError. No state is kept between calls.
 */
package vl.anime.wallpaper.data;

import app.model.AppInfo;
import app.support.ErrorLogger;
import app.support.UrlValidator;

import listener.ResultCallback;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AppDataFetcher {

    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setLenient().create();
    /**
     * Zero timeouts mean OkHttp never cuts off a stalled connect, read or write, and cache(null)
     * leaves responses uncached.
     */
    private static final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().cache(null)
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS);
    private static final OkHttpClient httpClient = httpClientBuilder.build();

    /**
     * A new Retrofit instance is built on each call, but every one uses the same httpClient and so
     * shares its connection pool.
     */
    private static AppService createService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(httpClient)
                .build().create(AppService.class);
    }

    /**
     * Returns without a request when callback is null. Each request answers its own callback.
     */
    public static void loadData(ResultCallback<List<AppInfo>, Exception> callback) {
        if (callback == null) return;
        // the base url itself comes from remote config
        String baseUrl = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("json_data_app_v1");
        String normalizedBaseUrl = UrlValidator.getInstance().normalizeUrl(baseUrl);
        AppService service = createService(normalizedBaseUrl);
        service.fetchAppData().enqueue(new Callback<List<AppInfo>>() {
            @Override
            public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                if (response.isSuccessful()) {
                    deliverResult(callback, response.body());
                } else {
                    // message() is the HTTP reason phrase; when it is blank the numeric code is
                    // used instead, so a 404 with no phrase yields "Call failed:404".
                    String feError = "Call failed:" + (UrlValidator.getInstance().isNotBlank(response.message()) ? response.message() : response.code());
                    reportError(callback, new Exception(feError));
                }
            }

            @Override
            public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                // Only the cause's message is used, not the throwable's own; a throwable with no
                // cause, or with a blank cause message, gives "Call failed:Call failed".
                String fError = "Call failed:" + (t.getCause() != null && UrlValidator.getInstance().isNotBlank(t.getCause().getMessage()) ? t.getCause().getMessage() : "Call failed");
                reportError(callback, new Exception(fError));
            }
        });
    }

    private static void reportError(ResultCallback<List<AppInfo>, Exception> callback, Exception exception) {
        if (exception == null) return;
        // The logged text is the exception's toString plus a trailing underscore, for example
        // "java.lang.Exception: Call failed:404_".
        ErrorLogger.getInstance().logError("" + exception + '_');
        if (callback != null) {
            callback.onError(exception);
        }
    }

    private static void deliverResult(ResultCallback<List<AppInfo>, Exception> callback, List<AppInfo> list) {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    interface AppService {
        @retrofit2.http.GET("json_data_app.json")
        Call<List<AppInfo>> fetchAppData();
    }

}
