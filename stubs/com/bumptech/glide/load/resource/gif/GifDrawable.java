// Stand-in for Glide's GifDrawable: the loader decodes still frames only, so no GIF drawable is made.
package com.bumptech.glide.load.resource.gif;

public class GifDrawable {
}
