package app.border.wallpaper.ads;

import com.google.android.gms.ads.AdListener;

import com.talrivo.borderlightlivewallpaper.activity.EdgeLightingSettingActivity;

// The EdgeLightingSettingActivity's native ad listener: a failed load changes nothing.
public class NativeAdEventListener extends AdListener {
    public NativeAdEventListener(EdgeLightingSettingActivity activity) {
    }
}
