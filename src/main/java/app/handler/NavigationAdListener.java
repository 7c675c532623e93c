/*
 * Reacts when a full-screen ad is closed. It asks the application to load the next interstitial,
 * then uses the shared static MyApplication.retryCount to choose what follows. That can be opening
 * MainActivity, opening it and closing the current screen, or applying the wallpaper. Failed or
 * shown ads need no handling.
 */
package app.handler;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication.NavigationHandler;

public class NavigationAdListener extends FullScreenContentCallback{
    public final NavigationHandler owner;

    public NavigationAdListener(NavigationHandler handler){
        this.owner = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent(){
        owner.application.loadInterstitialAd();
        // Each case works on the activity currently in front. 100 opens MainActivity over it, 101
        // also finishes it so Back won't return there, 102 runs ApplyWallpaperTask, and any other
        // value only reloads the ad.
        switch (MyApplication.retryCount){
            case 100:
                MyApplication.foregroundActivity.startActivity(new Intent(MyApplication.foregroundActivity, MainActivity.class));
                break;
            case 101:
                Intent goToMainIntent = new Intent(MyApplication.foregroundActivity, MainActivity.class);
                MyApplication.foregroundActivity.startActivity(goToMainIntent);
                MyApplication.foregroundActivity.finish();
                break;
            case 102:
                owner.application.new ApplyWallpaperTask().execute();
                break;
        }
    }

    /**
     * Neither a failed show nor a shown ad changes anything.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError info){
    }

    @Override
    public void onAdShowedFullScreenContent(){}
}
