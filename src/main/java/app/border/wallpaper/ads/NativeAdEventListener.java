package app.border.wallpaper.ads;

import c.d.b.b.a.c_2;

import com.talrivo.borderlightlivewallpaper.activity.EdgeLightingSettingActivity;

// The EdgeLightingSettingActivity's native ad listener: a failed load changes nothing.
public class NativeAdEventListener extends c_2 {
    public NativeAdEventListener(EdgeLightingSettingActivity activity) {
    }
}
