/*
 * Pairs a fixed ScreenMode key with two link strings that are filled in through setters after
 * construction.
 */
package entity;

import enums.ScreenMode;

/**
 * One image-size mode: its key and the remote config suffixes for thumbnails and full images.
 */
public class ItemMode {
    /**
     * Final; set once in the constructor.
     */
    private final ScreenMode key;

    /**
     * Null until setThumbUrl runs. linkImg likewise stays null until setImageUrl runs.
     */
    private String linkThumb;

    private String linkImg;

    public ItemMode(ScreenMode key) {
        this.key = key;
    }

    public ScreenMode getKey() {
        return key;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setThumbUrl(String linkThumb) {
        this.linkThumb = linkThumb;
    }

    public void setImageUrl(String linkImg) {
        this.linkImg = linkImg;
    }
}
