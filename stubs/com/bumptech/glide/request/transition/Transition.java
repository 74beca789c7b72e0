// Stand-in for Glide's Transition: the loader shows resources without animation, so it is never given one.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
