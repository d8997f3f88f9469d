package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its methods, and
 * android-all 15 lacks it: without it WallpaperManager can't load in the tests. Nothing uses it.
 */
public final class WallpaperDescription {
}
