package app.border.wallpaper.listener;

import c.d.b.b.a.b0.b_2;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

// Keeps the loaded native ad in the MainActivity's nativeAd field.
public class NativeAdListener implements b_2.c_2 {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
