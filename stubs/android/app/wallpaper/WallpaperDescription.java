// Stand-in for an API 36 class that android-all 15 lacks: Robolectric 4.18.1's WallpaperManager
// shadow refers to it, so without it WallpaperManager.getInstance throws NoClassDefFoundError.
// Nothing uses its members.
package android.app.wallpaper;

public final class WallpaperDescription {
}
