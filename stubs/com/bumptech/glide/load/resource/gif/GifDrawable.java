// Stand-in for Glide's GifDrawable: the loader decodes still frames only, so it is a bitmap drawable.
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources resources, Bitmap frame) {
        super(resources, frame);
    }
}
