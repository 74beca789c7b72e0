/*
 * Home screen, lock screen, or both, as wallpaper targets.
 */
package constants;

/**
 * The screens a wallpaper is set on.
 */
public enum WallpaperTarget {
    KEY_HOME_SCREEN,
    KEY_LOCK_SCREEN,
    KEY_HOME_AND_LOCK_SCREEN
}
