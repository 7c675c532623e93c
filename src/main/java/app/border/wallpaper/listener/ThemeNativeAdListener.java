package app.border.wallpaper.listener;

import c.d.b.b.a.b0.b_2;

import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;

// Keeps the loaded native ad in the SelectThemeActivity's nativeAd field.
public class ThemeNativeAdListener implements b_2.c_2 {
    public final SelectThemeActivity activity;

    public ThemeNativeAdListener(SelectThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
