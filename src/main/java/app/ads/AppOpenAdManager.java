package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

// Loads and holds the app open ad that MyApplication shows when the app comes to the foreground.
public class AppOpenAdManager {
    // Google's test ad unit for app open ads.
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void loadAd(Context context) {
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
