package app.border.wallpaper.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import com.talrivo.borderlightlivewallpaper.activity.EdgeLightingSettingActivity;

// Keeps the loaded native ad in the EdgeLightingSettingActivity's nativeAd3 field.
public class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final EdgeLightingSettingActivity activity;

    public NativeAdLoadedCallback(EdgeLightingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAd3 = nativeAd;
    }
}
