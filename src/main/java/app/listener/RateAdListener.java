package app.listener;

import com.google.android.gms.ads.AdListener;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// The StartActivity's native ad listener: a failed load changes nothing.
public class RateAdListener extends AdListener {
    public RateAdListener(StartActivity activity) {
    }
}
