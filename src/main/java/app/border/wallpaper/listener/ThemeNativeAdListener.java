package app.border.wallpaper.listener;

import com.google.android.gms.ads.nativead.NativeAd;

import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;

// Keeps the loaded native ad in the SelectThemeActivity's nativeAd field.
public class ThemeNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SelectThemeActivity activity;

    public ThemeNativeAdListener(SelectThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
