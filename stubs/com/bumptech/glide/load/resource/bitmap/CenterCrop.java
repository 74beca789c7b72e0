// Stand-in for Glide's CenterCrop: scales to fill the target size and crops the overflow evenly.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CenterCrop extends BitmapTransformation {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        return crop(source, outWidth, outHeight);
    }

    static Bitmap crop(Bitmap source, int outWidth, int outHeight) {
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) return source;
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2f, (outHeight - source.getHeight() * scale) / 2f);
        // This stub always makes an ARGB_8888 result, whereas Glide takes the config from the
        // source bitmap.
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
