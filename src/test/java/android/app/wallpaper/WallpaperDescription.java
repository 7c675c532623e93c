package android.app.wallpaper;

// Stands in for the Android 16 class named by Robolectric 4.18.1's ShadowWallpaperManager, absent from SDK 35.
public class WallpaperDescription {
}
