// Stand-in for uCrop's AspectRatio: one crop ratio offered to the crop screen.
package com.yalantis.ucrop.model;

/**
 * Not Parcelable and keeps no title, unlike uCrop's AspectRatio.
 */
public class AspectRatio {

    private final float aspectRatioX;
    private final float aspectRatioY;

    /** The title labels a ratio tab on the real crop screen; this one has no tabs. */
    public AspectRatio(String title, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
