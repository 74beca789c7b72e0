/*
 * Decodes an image from a content Uri at reduced size to fit a box. A first pass reads only the
 * dimensions, a power-of-two sample size is computed from them, and a second pass decodes the
 * pixels. The instance is shared, and each call overwrites its sampleSize field.
 */
package app.support;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    private static BitmapLoader instance = null;

    int sampleSize = 1;

    private BitmapLoader() {
    }

    public Bitmap loadScaledBitmap(ContentResolver cr, Uri uri, int boxWidth, int boxHeight) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so large
        // images can be measured cheaply.
        options.inJustDecodeBounds = true;
        InputStream input = cr.openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);

        if (input != null)
            input.close();

        options.inSampleSize = computeSampleSize(options, boxWidth, boxHeight);

        options.inJustDecodeBounds = false;
        // The first stream has already been read and closed, so the pixel pass needs a fresh one.
        input = cr.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);

        if (input != null)
            input.close();

        return bitmap;
    }

    private int computeSampleSize(BitmapFactory.Options options, int boxWidth, int boxHeight) {

        // Reset on each call because the field is kept between calls on the shared instance.
        sampleSize = 1;

        // An image that already fits the box keeps a sample size of 1.
        if (options.outHeight > boxHeight || options.outWidth > boxWidth) {

            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            // Calculate the largest sampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) >= boxHeight
                    && (halfWidth / sampleSize) >= boxWidth) {
                // Example: a 4000x3000 image in a 1000x1000 box gives halves 2000 and 1500; at 1
                // both halves reach the box, so the size doubles to 2; at 2 the height half is
                // 750, so the loop stops and the image decodes at 2000x1500.
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    public static BitmapLoader getInstance() {
        synchronized (BitmapLoader.class) {
            if (instance == null) {
                synchronized (BitmapLoader.class) {
                    if (instance == null) {
                        instance = new BitmapLoader();
                    }
                }
            }
            return instance;
        }
    }
}
