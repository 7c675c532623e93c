/*
 * Shows a preview of one border theme and lets the user apply it as the live wallpaper. onCreate
 * loads the preview from the path extra and takes the colors from "current_theme_color", storing
 * them through MainFragment.saveColors. Apply shows a success toast if this package's wallpaper is
 * already active. Otherwise it opens a dialog whose switch launches the system live wallpaper
 * chooser for EdgeLightingService, and onResume later sets that switch to the real wallpaper
 * state. The settings button sets ThemeConstants.tag, which themeReceiver checks before opening
 * EdgeLightingSettingActivity; the receiver is registered only between onResume and onPause.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.theme.ThemeConstants;

import com.bumptech.glide.Glide;
import app.common.helper.navigation.ActivityNavigator;
import border.wallpaper.ui.MainFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

public class ThemePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static: all instances share it, and every onCreate reassigns it.
     */
    public static ImageView previewImage;
    /**
     * Colors from the launching intent; they stay null when the intent carries no extras.
     */
    public int[] themeColors;
    public ImageView applyButton;
    public ImageView settingButton;
    public ImageView backButton;
    public Switch alertSwitch;
    public Dialog themeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);

        // initSurfaceCallback runs on a new background thread instead of the main thread, where
        // Android does not allow views to be changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();
            }
        }).start();
        backButton = (ImageView) findViewById(R.id.btnBack);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        settingButton = (ImageView) findViewById(R.id.iv_setting);
        previewImage = (ImageView) findViewById(R.id.iv_preview_theme);
        applyButton = (ImageView) findViewById(R.id.iv_apply_theme);
        // Glide loads the image from the path extra asynchronously, using the application context,
        // so the request is not tied to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra(ThemeConstants.themePathKey)).into(previewImage);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String unused = ThemeConstants.tag;
            this.themeColors = extras.getIntArray("current_theme_color");
        }
        // The colors are stored as soon as the preview opens, before apply is pressed, and a null
        // themeColors is passed on unchanged.
        MainFragment.saveColors(getApplicationContext(), this.themeColors);
        // 512 is FLAG_LAYOUT_NO_LIMITS, which lets the window extend beyond the screen bounds.
        getWindow().setFlags(512, 512);
        this.backButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "ThemePreviewActivity");
        mFirebaseAnalytics.logEvent("select_content", params);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.btnBack) {
            if (i == R.id.iv_apply_theme) {
                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);
                // Treated as not applied when no live wallpaper is set or the active one belongs
                // to another package.
                if (mWallpaperManager.getWallpaperInfo() == null || !mWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
                    this.themeDialog = new Dialog(this, R.style.ThemeWithoutCorners);
                    this.themeDialog.setCancelable(false);
                    this.themeDialog.requestWindowFeature(1);
                    this.themeDialog.setCanceledOnTouchOutside(true);
                    this.themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    this.themeDialog.setContentView(R.layout.enable_service_dialog);
                    // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
                    this.themeDialog.getWindow().setLayout(-1, -2);
                    this.alertSwitch = (Switch) this.themeDialog.findViewById(R.id.sw_alert);
                    this.alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only turning the switch on does anything; turning it off has no
                            // effect here.
                            if (isChecked) {
                                try {
                                    // The colors are stored again just before the chooser opens,
                                    // so the stored values match this theme.
                                    MainFragment.saveColors(ThemePreviewActivity.this.getApplicationContext(), ThemePreviewActivity.this.themeColors);
                                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                    intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                    // The component extra preselects EdgeLightingService in the
                                    // system chooser, and 268435456 is FLAG_ACTIVITY_NEW_TASK.
                                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(ThemePreviewActivity.this, EdgeLightingService.class));
                                    intent.addFlags(268435456);

                                    ThemePreviewActivity.this.startActivity(intent);
                                    ThemePreviewActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    int b = MainActivity.DEFAULT_INDEX;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                    // If the chooser cannot be started, the switch is turned back
                                    // off, so it stays on only after a launch that did not throw.
                                    buttonView.setChecked(false);
                                }
                            }
                        }
                    });
                    this.themeDialog.show();
                    return;
                }
                // Reached only when this package's wallpaper is already active; 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(), "Apply Success", 0).show();
            } else if (i == R.id.iv_setting) {
                // The tag is set before navigate is called, and themeReceiver opens the settings
                // screen only while the tag holds exactly this value.
                ThemeConstants.tag = "EdgeLightingSettingActivity";
                ActivityNavigator.navigate(this);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // 16 is FLAG_NOT_TOUCHABLE, so the window ignores touches while paused until onResume
        // clears the flag.
        getWindow().addFlags(16);
        // This pairs with the registration in onResume, so broadcasts are handled only while the
        // activity is in the foreground.
        unregisterReceiver(this.themeReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);
        // Listens for the action made of the package name plus ".EdgeLightingSettingActivity".
        registerReceiver(this.themeReceiver, new IntentFilter(getPackageName() + ".EdgeLightingSettingActivity"));
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);
        if (mWallpaperManager.getWallpaperInfo() == null || !mWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            // alertSwitch is non-null only after the apply dialog has been built. In that case the
            // dialog is dismissed and the switch is set to show whether this package's wallpaper
            // is now active.
            if (this.alertSwitch != null) {
                this.themeDialog.dismiss();
                this.alertSwitch.setChecked(false);
            }
        } else if (this.alertSwitch != null) {
            this.themeDialog.dismiss();
            this.alertSwitch.setChecked(true);
        }
        super.onResume();
    }

    public BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tag is cleared after the screen is started, so a repeated broadcast opens it
            // only once for each press of the settings button.
            if (ThemeConstants.tag.equals("EdgeLightingSettingActivity")) {
                ThemePreviewActivity.this.startActivity(new Intent(ThemePreviewActivity.this, EdgeLightingSettingActivity.class));
                ThemeConstants.tag = "";
            }
        }
    };
}
