package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that Robolectric's WallpaperManager shadow names; empty, on the
 * test class path only.
 */
public final class WallpaperDescription {
}
