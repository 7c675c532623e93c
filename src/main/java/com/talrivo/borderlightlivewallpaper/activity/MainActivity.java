/*
 * Hosts the main screen: it wires a back button that closes the activity, asks for storage read
 * and write access when either is missing, and, while the saved "autostartup" value is 0, may show
 * a dialog pointing at a device maker's auto-start settings screen. It then starts the inherited
 * surface setup on a background thread, places a MainFragment in the frame container, loads a
 * native ad with muted video whose results go to the two ad listeners, and logs an analytics
 * event. On each resume it sets the fragment's static wallpaper switch by whether the active live
 * wallpaper comes from this package, then restyles the fragment's static layouts.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.border.wallpaper.listener.AdStateListener;
import app.border.wallpaper.listener.AutoStartAllowListener;
import app.border.wallpaper.listener.NativeAdListener;
import border.wallpaper.ui.MainFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;

public class MainActivity extends BaseActivity {

    public NativeAd nativeAd;
    public FrameLayout frameContainer;
    public static final int DEFAULT_INDEX = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runtime permission checks exist only from API 23, since older releases grant these at
        // install time. If either permission is missing, both are requested, and request code 10
        // identifies this request in the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }


        // A stored 0, which is also the default when nothing is saved, keeps this block running on
        // every launch until something else stores a nonzero value.
        if (helper.prefs.getInt("autostartup", 0) == 0) {
            String manufacturer = Build.MANUFACTURER;

            // Back presses and outside taps cannot dismiss the dialog, so the Allow button is the
            // only way out; its listener gets this activity and the dialog. The transparent window
            // background lets the layout's own shape show.
            Dialog autoStartDialog = new Dialog(this);
            autoStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            autoStartDialog.setCancelable(false);
            autoStartDialog.setCanceledOnTouchOutside(false);
            autoStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            autoStartDialog.setContentView(R.layout.autostart_permission_dialog);
            ((TextView) autoStartDialog.findViewById(R.id.btnAllow)).setOnClickListener(
                    new AutoStartAllowListener(this, autoStartDialog));


            // Each branch stores a settings-app package in the inherited statusMessage and a full
            // activity class name in statusText, then shows the dialog. Devices matching no branch
            // never see it. Two branches test Build.BRAND rather than Build.MANUFACTURER, and the
            // first match wins.
            if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                statusMessage = "com.miui.securitycenter";
                statusText = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                autoStartDialog.show();
            } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
                statusMessage = "com.letv.android.letvsafe";
                statusText = "com.letv.android.letvsafe.AutobootManageActivity";
                autoStartDialog.show();
            } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
                statusMessage = "com.vivo.permissionmanager";
                statusText = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                autoStartDialog.show();
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                statusMessage = "com.coloros.safecenter";
                statusText = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                autoStartDialog.show();
            } else if (manufacturer.equalsIgnoreCase("Honor")) {
                statusMessage = "com.huawei.systemmanager";
                statusText = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                autoStartDialog.show();
            }
        }

        // initSurfaceCallback is inherited and runs here on a new thread, so onCreate does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();
            }
        }).start();

        frameContainer = findViewById(R.id.frame_container);


        MainFragment mainFragment = new MainFragment();
        // replace() removes whatever is in frame_container, and commit() schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mainFragment).commit();

        // The ad unit id comes from a string resource. The listener built from this activity
        // receives the loaded native ad, and any video in it starts muted.
        String ad_unit_id = MainActivity.this.getResources().getString(R.string.NativeAdvanceAd_id);


        // Build the native ad loader
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, ad_unit_id);

        NativeAdListener nativeAdListener = new NativeAdListener(this);
        adLoaderBuilder.forNativeAd(nativeAdListener);



        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        // This listener gets the loader's load and failure callbacks, separate from the listener
        // that receives the ad itself.
        AdStateListener adStateListener = new AdStateListener(this);
        adLoaderBuilder.withAdListener(adStateListener);




        AdLoader adLoader = adLoaderBuilder.build();


        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();






        // Load the Ad.
        adLoader.loadAd(adRequestBuilder.build());
        // A select_content event tagged with this screen's name is logged on every onCreate,
        // including each recreation of the activity.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "MainActivity");

        firebaseAnalytics.logEvent("select_content", params);

    }






    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Flag 16 is the platform's not-touchable window flag, so the window ignores touches while
        // paused; onResume clears it before the screen is used again.
        getWindow().addFlags(16);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null when a static image wallpaper is set, so the switch is on
        // only while a live wallpaper from this very package is active. MainFragment's static
        // views must already be assigned when this runs.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            MainFragment.wallpaperSwitch.setChecked(true);
        } else {
            MainFragment.wallpaperSwitch.setChecked(false);
        }
        setLy_shape(MainFragment.themeLayout);
        setLy_shape(MainFragment.edgeBorderLayout);
        setLy_shape(MainFragment.backgroundLayout);
        setSw_shape(MainFragment.wallpaperLayout);
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
}
