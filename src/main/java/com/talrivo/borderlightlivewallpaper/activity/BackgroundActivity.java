/*
 * Lets the user pick a wallpaper background from a two-page ViewPager: an image page at index 0
 * and a color page at index 1, switched by the tab views. The apply button opens a dialog whose
 * switch launches the system live wallpaper chooser preset to EdgeLightingService. onResume checks
 * whether the active live wallpaper comes from this package and updates the switch, the dialog and
 * the apply button to match. Back navigation uses static fields on MyApplication: a back press
 * with an interstitial loaded shows it and sets maxRetries to 1, and the next back press returns
 * to MainActivity and resets maxRetries to 0.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentListAdapter;
import app.ui.listener.PageChangeListener;
import border.wallpaper.ui.ColorBackgroundFragment;
import border.wallpaper.ui.ImageBackgroundFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

import java.util.ArrayList;

public class BackgroundActivity extends BaseActivity
        implements View.OnClickListener {

    public TextView colorTab,imageTab;

    public Activity activity = this;
    public ViewPager viewPager;

    public TextView applyButton;

    public ImageView backButton;
    public FragmentListAdapter pagerAdapter;
    public Dialog enableServiceDialog;
    public Switch alertSwitch;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        // initSurfaceCallback runs on a new thread started here, so it proceeds at the same time
        // as the view setup below rather than blocking onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();
            }
        }).start();
        backButton =findViewById(R.id.btnBack);
        applyButton =findViewById(R.id.tv_apply);
        colorTab =findViewById(R.id.color_bg_tab);
        imageTab =findViewById(R.id.img_bg_tab);
        viewPager = findViewById(R.id.viewPager);

        // With a limit of 1 and only two pages, the fragments for both pages stay created while
        // either page is shown.
        viewPager.setOffscreenPageLimit(1);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // The order of adding sets the page indexes: the image fragment is page 0 and the color
        // fragment is page 1, which the tab cases in onClick rely on.
        pagerAdapter.fragments.add(new ImageBackgroundFragment());
        pagerAdapter.fragments.add(new ColorBackgroundFragment());

        viewPager.setAdapter(pagerAdapter);

        // register the page change listener
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        imageTab.setOnClickListener(this);

        FirebaseAnalytics firebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, BackgroundActivity.class.getSimpleName());
        firebaseAnalytics1.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
    }

    @Override
    public void onBackPressed() {
        // A value of 1 comes from the ad branch below, so this back press leaves for MainActivity
        // and clears the flag so the next entry starts again from 0.
        if (MyApplication.maxRetries == 1) {
            startActivity(new Intent(activity,MainActivity.class));
            finish();
            MyApplication.maxRetries = 0;
        }else {
            if (MyApplication.interstitialAd != null) {
                // This branch shows the ad but does not finish the activity, so the screen stays
                // open until back is pressed again with maxRetries at 1.
                MyApplication.foregroundActivity = activity;
                MyApplication.retryCount = 101;
                MyApplication.interstitialAd.show(activity);
                MyApplication.maxRetries = 1;
            } else {
                // When no ad is loaded, the activity leaves at once and maxRetries keeps its
                // current value.
                startActivity(new Intent(activity,MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.color_bg_tab:
                viewPager.setCurrentItem(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.img_bg_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_apply:
                // Each tap on apply builds a new dialog and replaces both enableServiceDialog and
                // alertSwitch, so onResume acts on the most recent dialog.
                enableServiceDialog = new Dialog(this, R.style.  ThemeWithoutCorners);
                enableServiceDialog.setCancelable(false);
                enableServiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                enableServiceDialog.setCanceledOnTouchOutside(true);
                // A ColorDrawable with color 0 is fully transparent, so only the layout's own
                // background shows behind the content.
                enableServiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                enableServiceDialog.setContentView(R.layout.enable_service_dialog);
                enableServiceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                alertSwitch =  enableServiceDialog.findViewById(R.id.sw_alert);
                alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only switching on does anything; switching off leaves the wallpaper
                        // unchanged.
                        if (isChecked) {
                            try {
                                Intent intent =new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(BackgroundActivity.this, EdgeLightingService.class));
                                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                int defaultIndex = MainActivity.DEFAULT_INDEX;
                            }catch (Exception e){
                                e.getMessage();
                                e.printStackTrace();
                                buttonView.setChecked(false);
                            }
                        }
                    }
                });
                enableServiceDialog.show();
                break;
                default:
                   break;
        }
    }

    @Override
    public void onPause() {
        // Touches are blocked while the activity is paused, and onResume clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null when the current wallpaper is not a live one, and that
        // case takes the else branch.
        if (wallpaperManager.getWallpaperInfo()!=null
                && wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            // A non-null switch means the dialog was created at least once, so enableServiceDialog
            // is also set, and it closes when the user returns from the chooser.
            if (alertSwitch != null) {
                enableServiceDialog.dismiss();
                alertSwitch.setChecked(true);
            }
            // The apply button is hidden once this package's wallpaper is active and shown again
            // otherwise.
            applyButton.setVisibility(View.GONE);
        } else {
            if (alertSwitch != null) {
                enableServiceDialog.dismiss();
                alertSwitch.setChecked(false);
            }
            applyButton.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}
