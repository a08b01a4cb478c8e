package android.app.wallpaper;

/**
 * Host workaround: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in a method
 * signature, so loading the shadow on SDK 35 fails unless the class exists. Nothing uses it.
 */
public final class WallpaperDescription {
}
