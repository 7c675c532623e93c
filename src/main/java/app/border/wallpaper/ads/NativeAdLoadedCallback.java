package app.border.wallpaper.ads;

import c.d.b.b.a.b0.b_2;

import com.talrivo.borderlightlivewallpaper.activity.EdgeLightingSettingActivity;

// Keeps the loaded native ad in the EdgeLightingSettingActivity's nativeAd3 field.
public class NativeAdLoadedCallback implements b_2.c_2 {
    public final EdgeLightingSettingActivity activity;

    public NativeAdLoadedCallback(EdgeLightingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        activity.nativeAd3 = nativeAd;
    }
}
