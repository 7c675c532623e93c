package app.border.wallpaper.listener;

import com.google.android.gms.ads.nativead.NativeAd;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

// Keeps the loaded native ad in the MainActivity's nativeAd field.
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
