// Stand-in for Glide's entry point: a small image loader (OkHttp + BitmapFactory), see RequestBuilder.
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        // Unlike Glide, the fragment's lifecycle is ignored here, so its requests are never paused
        // or cleared.
        return new RequestManager(fragment.requireContext());
    }
}
