// Stand-in for Glide's GifDrawableTransformation: applies a bitmap transformation to a GifDrawable's frame.
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class GifDrawableTransformation implements Transformation<GifDrawable> {

    private final Transformation<Bitmap> wrapped;

    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public GifDrawable transform(Context context, GifDrawable drawable, int outWidth, int outHeight) {
        return new GifDrawable(context.getResources(), wrapped.transform(context, drawable.getBitmap(), outWidth, outHeight));
    }
}
