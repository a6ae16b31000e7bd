// Stand-in for a host class: Robolectric 4.18.1's wallpaper shadow refers to
// android.app.wallpaper.WallpaperDescription, which android-all 15 lacks. Test class path only.
package android.app.wallpaper;

/**
 * Has no members, unlike the Android class, which describes a wallpaper.
 */
public final class WallpaperDescription {
}
