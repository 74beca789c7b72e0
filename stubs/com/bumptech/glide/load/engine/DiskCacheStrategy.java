// Stand-in for Glide's DiskCacheStrategy: ALL keeps the fetched bytes in the loader's process cache.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
