package app.ads;

import android.app.Activity;

import c.d.b.b.a.a_2;
import c.d.b.b.a.l;

// Ends a showing of the app open ad, whether it was closed or failed to show, and loads the next.
public class AppOpenAdShowCallback extends l {
    public final AppOpenAdManager manager;
    public final ShowCompleteListener listener;
    public final Activity activity;

    public AppOpenAdShowCallback(AppOpenAdManager manager, ShowCompleteListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void a() {
        finishShowing();
    }

    @Override
    public void b(a_2 error) {
        finishShowing();
    }

    public void finishShowing() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        listener.onShowAdComplete();
        manager.loadAd(activity);
    }
}
