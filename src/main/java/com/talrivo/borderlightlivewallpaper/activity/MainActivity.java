package com.talrivo.borderlightlivewallpaper.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.c.a.f;
import c.d.b.b.a.s;
import c.d.b.b.a.v.d_2;
import c.d.b.b.f.a.au;
import c.d.b.b.f.a.br;
import c.d.b.b.f.a.hv;
import c.d.b.b.f.a.mx;
import c.d.b.b.f.a.q50;
import c.d.b.b.f.a.qp;
import c.d.b.b.f.a.sr;
import c.d.b.b.f.a.tq;
import c.d.b.b.f.a.x80;
import c.d.b.b.f.a.zp;
import c.d.b.b.f.a.zq;
import c.d.b.b.f.a.zt;
import app.border.wallpaper.listener.AdStateListener;
import app.border.wallpaper.listener.AutoStartAllowListener;
import app.border.wallpaper.listener.NativeAdListener;
import border.wallpaper.ui.MainFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;

/**
 * Screen hosting MainFragment in frame_container. On first start it may also ask for storage
 * access and show an auto-start prompt, then loads one native ad and logs an analytics event.
 */
public class MainActivity extends BaseActivity {

    public c.d.b.b.a.b0.b_2 nativeAd;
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
        // Runtime permission requests exist only from Marshmallow on. Older versions skip this
        // block entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either storage permission is missing, both are requested together under request
            // code 10.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }


        // The auto-start prompt is considered only while the stored "autostartup" value is 0,
        // which is also the result when the key is absent.
        if (helper.prefs.getInt("autostartup", 0) == 0) {
            String manufacturer = Build.MANUFACTURER;

            Dialog autoStartDialog = new Dialog(this);
            autoStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The prompt cannot be dismissed by back or outside touch, so the user has to use the
            // Allow button.
            autoStartDialog.setCancelable(false);
            autoStartDialog.setCanceledOnTouchOutside(false);
            autoStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            autoStartDialog.setContentView(R.layout.autostart_permission_dialog);
            ((TextView) autoStartDialog.findViewById(R.id.btnAllow)).setOnClickListener(
                    new AutoStartAllowListener(this, autoStartDialog));


            // Each branch stores a package name in statusMessage and an activity class name in
            // statusText before showing the prompt. Letv and vivo are matched on Build.BRAND and
            // the rest on Build.MANUFACTURER. Any other device gets no prompt.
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

        // Runs concurrently with the rest of onCreate, and nothing here waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();
            }
        }).start();

        frameContainer = findViewById(R.id.frame_container);


        MainFragment mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mainFragment).commit();

        String ad_unit_id = MainActivity.this.getResources().getString(R.string.NativeAdvanceAd_id);


        // Build the native ad loader
        f.h(this, "context cannot be null");
        zq client = br.f.b;
        q50 adapterCreator = new q50();
        sr builder = (sr) new tq(client, this, ad_unit_id, adapterCreator).d(this, false);

        NativeAdListener nativeAdListener = new NativeAdListener(this);
        // Each registration has its own try, so a RemoteException is only logged and the remaining
        // setup still runs.
        try {
            builder.N3(new x80(nativeAdListener));
        } catch (RemoteException e) {
            hv.X2("Failed to add google native ad listener", e);
        }



        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = true;
        s videoOptions = new s(videoOptionsBuilder);
        d_2.a_2 adOptionsBuilder = new d_2.a_2();
        adOptionsBuilder.e = videoOptions;
        d_2 adOptions = new d_2(adOptionsBuilder);
        try {
            builder.e1(new mx(adOptions));
        } catch (RemoteException e) {
            hv.X2("Failed to specify native ad options", e);
        }

        AdStateListener adStateListener = new AdStateListener(this);
        try {
            builder.d1(new qp(adStateListener));
        } catch (RemoteException e) {
            hv.X2("Failed to set AdListener.", e);
        }




        c.d.b.b.a.e_2 adLoader;
        // If building fails, a loader around a fresh fallback object is used instead, so adLoader
        // is always assigned before the load call.
        try {
            adLoader = new c.d.b.b.a.e_2(this, builder.b(), zp.a);
        } catch (RemoteException e) {
            hv.G2("Failed to build AdLoader.", e);
            au fallbackLoader = new au();
            adLoader = new c.d.b.b.a.e_2(this, new zt(fallbackLoader), zp.a);
        }


        // Create ad request.
        c.d.b.b.a.f.a_2 adRequestBuilder = new c.d.b.b.a.f.a_2();






        // Load the Ad.
        adLoader.a(new c.d.b.b.a.f(adRequestBuilder));
        // Logs a "select_content" event whose content_type is this screen's name.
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
        // Flag 16 is added here and cleared in onResume, so it is present only while the activity
        // is paused.
        getWindow().addFlags(16);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // The switch is on only when the active live wallpaper comes from this package.
        // getWallpaperInfo is null when a static wallpaper is set.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            // Reads MainFragment's static views, so they must already be set when onResume runs.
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
