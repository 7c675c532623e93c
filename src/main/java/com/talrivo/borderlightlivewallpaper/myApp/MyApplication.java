/*
 * Holds app-wide ad and wallpaper state. onCreate starts the Mobile Ads SDK, subscribes this
 * object to activity and process lifecycle events, creates the app-open ad manager and loads one
 * interstitial. Activity start callbacks keep currentActivity on the app's own screen, and the
 * process ON_START event uses that activity to show or load an app-open ad. ApplyWallpaperTask
 * runs its save-and-finish sequence against the static foregroundActivity.
 */
package com.talrivo.borderlightlivewallpaper.myApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenAdManager;
import app.ads.AppOpenAdShowCallback;
import app.ads.ShowCompleteListener;
import app.handler.NavigationAdListener;
import app.handler.SaveCroppedImageTask;
import app.theme.ThemeConstants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.talrivo.border.lightwallpaper.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({"StaticFieldLeak"})
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    // Filled only by a successful load in loadInterstitialAd. A failed load leaves the previous
    // value, which is null before the first success.
    public static InterstitialAd interstitialAd;

    // Shared by onMoveToForeground and onActivityStarted. Its isShowingAd flag decides whether
    // currentActivity may be replaced.
    public AppOpenAdManager appOpenAdManager;
    public ExecutorService executor = Executors.newCachedThreadPool();
    public interface Callback {
    }


    // Last started activity recorded while no app-open ad was showing. The app-open ad is loaded
    // with it and shown on it.
    public Activity currentActivity;
    public static Activity foregroundActivity;
    public static int retryCount;
    public static int maxRetries;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering itself as ActivityLifecycleCallbacks is what keeps currentActivity updated.
        this.registerActivityLifecycleCallbacks(this);

        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationListener);

        // The process-level ON_START, dispatched when the app as a whole comes to the foreground,
        // reaches onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();

        // Within this class, this is the only place an interstitial load is started.
        loadInterstitialAd();

    }

    public final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource, and the load result arrives later on the
        // NavigationHandler callbacks.
        InterstitialAd.load(this,
                getResources().getString(R.string.InterstitialAd_id),
                adRequest, new NavigationHandler() {
                    // A failure is ignored, so interstitialAd keeps its old value and no retry is
                    // scheduled here.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialADmod) {
                        MyApplication.interstitialAd = interstitialADmod;
                        // Here this is the NavigationHandler, so the listener gets an object whose
                        // application field points back to this MyApplication.
                        interstitialADmod.setFullScreenContentCallback(new NavigationAdListener(this));
                    }
                });
    }

    // The interstitial load callback; NavigationAdListener reaches the application through it.
    public class NavigationHandler extends InterstitialAdLoadCallback {
        public MyApplication application = MyApplication.this;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
        Activity currentActivity = this.currentActivity;
        ShowCompleteListener showCompleteListener = new ShowCompleteListener(appOpenAdManager);
        // There are three cases. An ad already on screen is left alone. An unavailable ad starts a
        // load without showing anything. An available ad is shown on currentActivity.
        if (appOpenAdManager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!appOpenAdManager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            appOpenAdManager.loadAd(currentActivity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAdManager.appOpenAd.setFullScreenContentCallback(
                    new AppOpenAdShowCallback(appOpenAdManager, showCompleteListener, currentActivity));
            // The flag is set before show(), so onActivityStarted stops replacing currentActivity
            // while the ad's own activity starts.
            appOpenAdManager.isShowingAd = true;
            appOpenAdManager.appOpenAd.show(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An ad activity is started when an ad is showing, which could be AdActivity class from Google
        // SDK or another activity class implemented by a third party mediation partner. Updating the
        // currentActivity only when an ad is not showing will ensure it is not an ad activity, but the
        // one that shows the ad.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    // Shows a non-cancelable spinner and clears the new-image flags off the UI thread. It then
    // hands the saving to SaveCroppedImageTask on the UI thread, and at the end reports success
    // and finishes the activity. Every step uses the static foregroundActivity, which must be set
    // before execute.
    public class ApplyWallpaperTask extends AsyncTask<String, Void, String> {
        public ProgressDialog p;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(foregroundActivity);
            p.setCancelable(false);
            p.setMessage("Please Wait");
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.show();
        }

        @Override
        public String doInBackground(String... f_url) {
            // EdgeLightingService reloads bg.png only when aspi.borderlight.hasnewimage changes to
            // true, so resetting it to false makes a later true a real change.
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage", false).apply();
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", false).apply();
            // Posts the save to the UI thread and returns at once; no image work happens on the
            // background thread.
            foregroundActivity.runOnUiThread(new SaveCroppedImageTask(this));
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p.dismiss();
            WallpaperManager wpm = WallpaperManager.getInstance(foregroundActivity);
            // The toast appears only if the active live wallpaper belongs to this package, since
            // getWallpaperInfo is null for a static wallpaper. The activity finishes either way.
            if (wpm.getWallpaperInfo() != null && wpm.getWallpaperInfo().getPackageName().equals(getPackageName())) {
                Toast.makeText(foregroundActivity, "Apply Success", Toast.LENGTH_SHORT).show();
            }
            foregroundActivity.finish();
        }
    }

}
