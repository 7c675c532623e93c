package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Ends a showing of the app open ad, whether it was closed or failed to show, and loads the next.
public class AppOpenAdShowCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final ShowCompleteListener listener;
    public final Activity activity;

    public AppOpenAdShowCallback(AppOpenAdManager manager, ShowCompleteListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finishShowing();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        finishShowing();
    }

    public void finishShowing() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        listener.onShowAdComplete();
        manager.loadAd(activity);
    }
}
