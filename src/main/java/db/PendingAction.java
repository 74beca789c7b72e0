/*
 * Three actions; ordinal() follows declaration order, with download first and wallpaper last.
 */
package db;

/**
 * What the viewer does with an image once it is downloaded.
 */
public enum PendingAction {
    KEY_DOWNLOAD_WITH_PATH_FOLDER_DEFAULT,
    KEY_URI_AND_SHARE_IMAGE,
    KEY_URI_AND_SET_WALLPAPER
}
