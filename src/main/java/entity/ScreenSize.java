/*
 * A mutable holder: each value is written by its own setter and read back unchanged by the
 * matching getter.
 */
package entity;

/**
 * Screen width, height and density, and the status bar height in pixels.
 */
public class ScreenSize {
    private float width;

    private float height;

    /**
     * Stays 0.0 until setDensity runs, so dividing by it before then yields Infinity or NaN.
     */
    private float density;

    /**
     * An int, unlike the three float fields; it is 0 until set.
     */
    private int statusBarHeight;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
