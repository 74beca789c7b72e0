// Test-only placeholder for an API 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it in
// its method signatures, and the SDK 35 runtime jar lacks it, so WallpaperManager could not load.
package android.app.wallpaper;

/**
 * Has no members, so only the type name itself is available to code that uses it.
 */
public final class WallpaperDescription {
}
