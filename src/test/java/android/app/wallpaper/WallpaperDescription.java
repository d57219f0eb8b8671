// Stand-in for the API 36 class android.app.wallpaper.WallpaperDescription, for tests only.
// Robolectric 4.18.1's ShadowWallpaperManager names it in method signatures; the SDK 35
// android-all jar lacks it, so without this class any WallpaperManager use fails under Robolectric.
package android.app.wallpaper;

/**
 * No members are needed: only the name must resolve when the shadow's signatures load.
 */
public final class WallpaperDescription {
}
