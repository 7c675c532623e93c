package app.listener;

import c.d.b.b.a.b0.b_2;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// Keeps the loaded native ad in the StartActivity's adHolder field.
public class StartNativeAdListener implements b_2.c_2 {
    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        activity.adHolder = nativeAd;
    }
}
