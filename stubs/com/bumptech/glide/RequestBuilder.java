// Stand-in for Glide's RequestBuilder: fetches the URL with OkHttp on a background thread, decodes it
// with BitmapFactory, applies the bitmap transformations and delivers on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "glide-stub");
        thread.setDaemon(true);
        return thread;
    });
    /** Fetched bytes of requests made with DiskCacheStrategy.ALL, kept for the process. */
    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    /** The latest request per view (main thread only), so a recycled view gets only its last image. */
    private static final Map<ImageView, RequestBuilder<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private String url;
    private Integer resourceId;
    /**
     * Unlike Glide, nothing is cached unless this is ALL, and then only in process memory; Glide
     * caches in memory by default and writes ALL to disk.
     */
    private DiskCacheStrategy cacheStrategy;
    private Transformation<Bitmap> transformation;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return this;
    }

    public RequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Only still bitmaps are decoded (a GIF gives its first frame), so this has nothing to apply to. */
    public <Y> RequestBuilder<T> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return this;
    }

    /** A resource id is set at once; a URL clears the view, then shows the image when it arrives. */
    public void into(ImageView view) {
        // Here a resource id is shown without the transformation, which Glide would apply.
        if (resourceId != null) {
            LATEST.remove(view);
            view.setImageResource(resourceId);
            return;
        }
        LATEST.put(view, this);
        view.setImageDrawable(null);
        // Glide waits for layout; here an unmeasured view gives 0, so a transformation works at
        // the bitmap's own size, which is decoded in full rather than downsampled.
        int width = view.getWidth();
        int height = view.getHeight();
        start(width, height, bitmap -> {
            if (LATEST.get(view) != this) return;
            LATEST.remove(view);
            if (bitmap != null) view.setImageBitmap(bitmap);
        });
    }

    /** Callers ask for a Bitmap (asBitmap()); a failed load calls nothing. */
    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(Y target) {
        start(0, 0, bitmap -> {
            if (bitmap != null) target.onResourceReady((T) bitmap, null);
        });
        return target;
    }

    private interface Delivery {
        void deliver(Bitmap bitmap);
    }

    private void start(int width, int height, Delivery delivery) {
        // Only the URL is read, so into(Target) after load(Integer) fails with no model.
        String model = url;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = fetch(model);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) throw new IOException("cannot decode " + model);
                if (transformation != null) {
                    bitmap = transformation.transform(context, bitmap,
                            width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
                }
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + model, e);
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> delivery.deliver(result));
        });
    }

    private byte[] fetch(String model) throws IOException {
        if (model == null) throw new IOException("no model");
        byte[] bytes = CACHE.get(model);
        if (bytes != null) return bytes;
        try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            bytes = response.body().bytes();
        }
        if (cacheStrategy == DiskCacheStrategy.ALL) CACHE.put(model, bytes);
        return bytes;
    }
}
