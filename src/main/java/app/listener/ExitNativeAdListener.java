package app.listener;

import android.app.Dialog;

import com.google.android.gms.ads.nativead.NativeAd;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// Keeps the loaded native ad in the StartActivity's adHolder field.
public class ExitNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final StartActivity activity;

    public ExitNativeAdListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.adHolder = nativeAd;
    }
}
