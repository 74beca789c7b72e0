// Stand-in for Glide's MultiTransformation: applies the given transformations in order.
package com.bumptech.glide.load;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiTransformation<T> implements Transformation<T> {

    private final List<Transformation<T>> transformations;

    public MultiTransformation(Collection<? extends Transformation<T>> transformations) {
        // An empty collection is accepted here and leaves the resource as is; Glide throws
        // IllegalArgumentException.
        this.transformations = new ArrayList<>(transformations);
    }

    @Override
    public T transform(Context context, T resource, int outWidth, int outHeight) {
        T result = resource;
        for (Transformation<T> transformation : transformations) {
            result = transformation.transform(context, result, outWidth, outHeight);
        }
        return result;
    }
}
