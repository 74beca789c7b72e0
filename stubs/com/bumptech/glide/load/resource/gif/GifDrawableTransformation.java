// Stand-in for Glide's GifDrawableTransformation: no GifDrawable is ever made, so it has nothing to do.
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class GifDrawableTransformation implements Transformation<GifDrawable> {

    /**
     * The wrapped transformation is ignored, unlike Glide.
     */
    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    }

    @Override
    public GifDrawable transform(Context context, GifDrawable drawable, int outWidth, int outHeight) {
        return drawable;
    }
}
