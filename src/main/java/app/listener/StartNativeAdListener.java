package app.listener;

import com.google.android.gms.ads.nativead.NativeAd;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// Keeps the loaded native ad in the StartActivity's adHolder field.
public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.adHolder = nativeAd;
    }
}
