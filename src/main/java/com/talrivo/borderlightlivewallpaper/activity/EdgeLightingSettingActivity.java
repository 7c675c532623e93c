/*
 * Runs the border-light settings screen. On create it points the shared preferences holder
 * ThemeConstants.prefs at the "aspi.borderlight" file, fills every seek bar, color swatch and the
 * notch switch from stored values, and then attaches listeners that write each change straight
 * back to those preferences. The swatches read and write a six-entry color array through
 * MainFragment.loadColors and saveColors, and refreshColorTints repaints them after each change.
 * The apply button opens a dialog whose switch launches the system live-wallpaper chooser, and
 * onResume syncs that switch with whether this package's wallpaper is active. It also requests one
 * native ad and logs an analytics event on create, and back navigation may show an interstitial
 * first, coordinated through static fields on MyApplication.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

import app.border.wallpaper.ads.NativeAdEventListener;
import app.border.wallpaper.ads.NativeAdLoadedCallback;
import app.theme.ThemeConstants;
import border.wallpaper.ui.MainFragment;


/**
 * The back, reset-color and apply views all use this activity as their click listener, and onClick
 * tells them apart by view id.
 */
public class EdgeLightingSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static, so it holds the layout of the most recently created screen; onResume passes it to
     * setSw_shape.
     */
    public static RelativeLayout notchLayout;
    public NativeAd nativeAd3;
    /**
     * Used as the Context for back navigation and is stored on MyApplication before an
     * interstitial is shown.
     */
    public Activity activity =this;
    public TextView clearSelectedColor;

    public Space notchSpace;
    public Switch drawNotchSwitch;
    public ImageView backButton;
    public ImageView wallapperIcon;
    public LinearLayout notchLayout2;
    public LinearLayout applyLayOut;
    /**
     * Each instance keeps its own switch and dialog, so none outlives the screen that created it.
     */
    public Switch mSelectWallpaperSwitch;
    /**
     * Created only when apply is pressed while this package's live wallpaper is not active. It is
     * assigned together with mSelectWallpaperSwitch, so onResume can use the switch's null check
     * to guard the dismiss.
     */
    public Dialog wallpaperDialog;
    /**
     * Only read, as the starting color of every picker dialog, and never changed in this class, so
     * each picker opens at this value.
     */
    public int selectedLedColor = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_edge_lighting_setting);
        // Must run before any init or refresh call below, because each of them reads or writes
        // ThemeConstants.prefs.
        ThemeConstants.prefs =getSharedPreferences("aspi.borderlight", 0);

        // initSurfaceCallback runs off the main thread, so onCreate carries on binding views
        // without waiting for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();

            }
        }).start();


        backButton = (ImageView) findViewById(R.id.btnBack);
        clearSelectedColor = (TextView) findViewById(R.id.iv_resetColor);
        SeekBar simpleSeekBar = (SeekBar) findViewById(R.id.sb_speed);
        SeekBar simpleSeekBar3 = (SeekBar) findViewById(R.id.sb_size);
        SeekBar simpleSeekBar4 = (SeekBar) findViewById(R.id.sb_radius_top);
        SeekBar simpleSeekBar5 = (SeekBar) findViewById(R.id.sb_radius_bottom);
        drawNotchSwitch = (Switch) findViewById(R.id.sw_enable_notch_shape);
        notchLayout2 = (LinearLayout) findViewById(R.id.ll_enable_notch);
        SeekBar simpleSeekBarnotchHeight = (SeekBar) findViewById(R.id.seekbar_notch_height);
        SeekBar simpleSeekBarnotchMiddleWidth = (SeekBar) findViewById(R.id.seekbar_notch_center_width);
        SeekBar simpleSeekBarnotchSidesWidth = (SeekBar) findViewById(R.id.seekbar_notch_sides_width);

        SeekBar simpleSeekBarnotchSidesWidthTop = (SeekBar) findViewById(R.id.seekbar_notch_width_top);
        SeekBar simpleSeekBarnotchSidesWidthBottom = (SeekBar) findViewById(R.id.seekbar_notch_width_bottom);
        applyLayOut = (LinearLayout) findViewById(R.id.ly_apply_border);
        wallapperIcon = (ImageView) findViewById(R.id.iv_apply_border);


        TextView selectColorView1 = (TextView) findViewById(R.id.tv_color1);
        TextView selectColorView2 = (TextView) findViewById(R.id.tv_color2);
        TextView selectColorView3 = (TextView) findViewById(R.id.tv_color3);
        TextView selectColorView4 = (TextView) findViewById(R.id.tv_color4);
        TextView selectColorView5 = (TextView) findViewById(R.id.tv_color5);
        TextView selectColorView6 = (TextView) findViewById(R.id.tv_color6);

        notchLayout = (RelativeLayout) findViewById(R.id.rl_enable_notch);
        notchSpace = (Space) findViewById(R.id.notch_ly_space);

        // Repainting before the click handlers are bound means the swatches show the saved colors
        // as soon as the screen appears.
        refreshColorTints();
        // Each swatch is tied to one slot of the saved color array, from tv_color1 at index 0 to
        // tv_color6 at index 5, the same order refreshColorTints uses.
        bindColorView(R.id.tv_color1, 0);
        bindColorView(R.id.tv_color2, 1);
        bindColorView(R.id.tv_color3, 2);
        bindColorView(R.id.tv_color4, 3);
        bindColorView(R.id.tv_color5, 4);
        bindColorView(R.id.tv_color6, 5);




        // Speed and size get SpeedSeekListener, which only stores progress. The seven radius and
        // notch bars go through initNotchSeekBar and get ConfigSeekListener, which also raises the
        // config-help flag while a bar is being dragged.
        initSeekBar(R.id.sb_speed, "aspi.borderlight.cyclespeed");
        initSeekBar(R.id.sb_size, "aspi.borderlight.bordersize");
        initNotchSeekBar(R.id.sb_radius_bottom, "aspi.borderlight.radiusbottom");
        initNotchSeekBar(R.id.sb_radius_top, "aspi.borderlight.radiustop");

        initNotchSeekBar(R.id.seekbar_notch_height, "aspi.borderlight.notchheight");
        initNotchSeekBar(R.id.seekbar_notch_center_width, "aspi.borderlight.notchmiddlewidth");
        initNotchSeekBar(R.id.seekbar_notch_sides_width, "aspi.borderlight.notchsideswidth");
        initNotchSeekBar(R.id.seekbar_notch_width_bottom, "aspi.borderlight.notchsideweighthbottom");
        initNotchSeekBar(R.id.seekbar_notch_width_top, "aspi.borderlight.notchsideweighthtop");

        // Whatever value is read is written straight back, so the key is stored explicitly even
        // when it was absent. setChecked runs before NotchToggleListener is attached below, so
        // this does not trigger it.
        if (ThemeConstants.prefs.getBoolean("aspi.borderlight.enablenotch", false)) {
            notchLayout2.setVisibility(View.VISIBLE);
            notchSpace.setVisibility(View.GONE);
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enablenotch", true).apply();
            drawNotchSwitch.setChecked(true);
        } else {
            notchLayout2.setVisibility(View.GONE);
            notchSpace.setVisibility(View.VISIBLE);
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enablenotch", false).apply();
            drawNotchSwitch.setChecked(false);
        }

        backButton.setOnClickListener(this);
        clearSelectedColor.setOnClickListener(this);
        wallapperIcon.setOnClickListener(this);
        drawNotchSwitch.setOnCheckedChangeListener(new NotchToggleListener());





        // Native Advance Ads
        String ads_native = getResources().getString(R.string.NativeAdvanceAd_id);
        // NativeAdLoadedCallback and NativeAdEventListener both receive this activity. Video in
        // the ad starts muted, and one request is sent each time the activity is created.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, ads_native);
        NativeAdLoadedCallback adListener = new NativeAdLoadedCallback(this);

            adLoaderBuilder.forNativeAd(adListener);

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            nativeAdOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();

            adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

            NativeAdEventListener listener =


             new NativeAdEventListener(this);
        adLoaderBuilder.withAdListener(listener);

        AdLoader adLoader = adLoaderBuilder.build();

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adLoader.loadAd(adRequestBuilder.build());





        // Logs one SELECT_CONTENT event per creation, with the content type set to this screen's
        // class name.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String name = "EdgeLightingSettingActivity";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


    }

    /**
     * Assumes loadColors returns at least six entries; a shorter array would throw on the first
     * missing index. Tinting the background keeps the view's drawable shape and changes only its
     * color.
     */
    public void refreshColorTints() {
        int[] colors = MainFragment.loadColors(this);

        View view1 = findViewById(R.id.tv_color1);
        view1.getBackground().setTint(colors[0]);

        View view2 =findViewById(R.id.tv_color2);
        view2.getBackground().setTint(colors[1]);

        View view3 =findViewById(R.id.tv_color3);
        view3.getBackground().setTint(colors[2]);

        View view4 = findViewById(R.id.tv_color4);
        view4.getBackground().setTint(colors[3]);

        View view5 = findViewById(R.id.tv_color5);
        view5.getBackground().setTint(colors[4]);

        View view6=findViewById(R.id.tv_color6);
        view6.getBackground().setTint(colors[5]);
    }

    /**
     * The fallback when no value is stored depends on the bar: notch height 80, center width 88,
     * sides width 92, bottom width 98, top width 43, and 30 for both radii. For example, with
     * nothing saved the height bar shows 80, and after a drag to 55 that value is saved and shown
     * next time. Progress is set before the listener is attached, so loading does not write
     * anything back; an id not in the switch keeps its layout progress but still gets the
     * listener.
     */
    public final void initNotchSeekBar(int seekBarId, String preferenceKey) {
        SeekBar verticalSeekbar = findViewById(seekBarId);

        switch (seekBarId) {
            case R.id.seekbar_notch_height:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 80));
                break;
            case R.id.seekbar_notch_center_width:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 88));
                break;
            case R.id.seekbar_notch_sides_width:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 92));
                break;

            case R.id.seekbar_notch_width_bottom:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 98));
                break;
            case R.id.seekbar_notch_width_top:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 43));
                break;
            case R.id.sb_radius_top:
            case R.id.sb_radius_bottom:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 30));
                break;

        }
        verticalSeekbar.setOnSeekBarChangeListener(new ConfigSeekListener(preferenceKey));
    }

    /**
     * The fallback is 10 for cycle speed and 20 for border size when nothing is stored. The
     * listener is attached after setProgress, so the initial load is not saved again.
     */
    public final void initSeekBar(int seekBarId, String preferenceKey) {
        SeekBar verticalSeekbar = findViewById(seekBarId);
        switch (seekBarId) {
            case R.id.sb_speed:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 10));
                break;
            case R.id.sb_size:
                verticalSeekbar.setProgress(ThemeConstants.prefs.getInt(preferenceKey, 20));
                break;
        }
        verticalSeekbar.setOnSeekBarChangeListener(new SpeedSeekListener(preferenceKey));
    }



    /**
     * Binds a click handler that opens a picker for the given slot of the saved color array.
     */
    public final void bindColorView(int viewId, int colorIndex) {
        TextView colorButton = findViewById(viewId);
        colorButton.setOnClickListener(new ColorPickerListener(colorIndex));
    }

    /**
     * Uses MyApplication.maxRetries as a two-step state. With maxRetries 0 and an interstitial
     * loaded, the first back press shows the ad, sets it to 1 and stays on this screen. The next
     * press sees 1, opens MainActivity, finishes and resets it to 0. With no ad loaded, it
     * navigates at once.
     */
    @Override
    public void onBackPressed() {
        if(MyApplication.maxRetries==1) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
            MyApplication.maxRetries = 0;
        }
        else if(MyApplication.interstitialAd!=null)
        {
            // These values are set on MyApplication before show, so code outside this class can
            // tell which activity showed the ad.
            MyApplication.foregroundActivity =activity;
            MyApplication.retryCount =101;
            MyApplication.interstitialAd.show(activity);
            MyApplication.maxRetries = 1;
        }
        else
        {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }


    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.iv_apply_border) {
            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);
            // getWallpaperInfo is null when no live wallpaper is set; otherwise the package of the
            // running live wallpaper is compared with this app's package.
            if (mWallpaperManager.getWallpaperInfo() == null || !mWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
                wallpaperDialog = new Dialog(this, R.style.ThemeWithoutCorners);
                wallpaperDialog.setCancelable(false);
                wallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                wallpaperDialog.setCanceledOnTouchOutside(true);
                wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                wallpaperDialog.setContentView(R.layout.enable_service_dialog);
                wallpaperDialog.getWindow().setLayout(-1, -2);
                // Kept in a field so onResume can check or uncheck it after the user returns from
                // the chooser.
                mSelectWallpaperSwitch = (Switch) wallpaperDialog.findViewById(R.id.sw_alert);
                mSelectWallpaperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only turning the switch on does anything; turning it off is ignored
                        // here.
                        if (isChecked) {
                            try {
                                Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                // Preselects EdgeLightingService in the system chooser, so the
                                // user only has to confirm it.
                                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(EdgeLightingSettingActivity.this, EdgeLightingService.class));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                EdgeLightingSettingActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                int defaultIndex = MainActivity.DEFAULT_INDEX;
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.getMessage();
                                // If the chooser cannot be started, the switch is turned back off
                                // so it does not show a wallpaper that was never applied.
                                buttonView.setChecked(false);
                            }
                        }
                    }
                });
                wallpaperDialog.show();
                // Returning here skips the toast, so "Apply Success" appears only when this
                // package's wallpaper is already active.
                return;
            }
            Toast.makeText(getApplicationContext(), "Apply Success", 0).show();
        } else if (id == R.id.iv_resetColor) {
            // Reset stores selectedBorder as 0 and saves six fixed colors in swatch order, from
            // #ff0000 in slot 0 to #ffff00 in slot 5, then repaints so the swatches match at once.
            SharedPreferences.Editor editor = ThemeConstants.prefs.edit();
            String prefsName = ThemeConstants.prefsName;
            editor.putInt("selectedBorder",0).apply();
            MainFragment.saveColors(getApplicationContext(), new int[]{Color.parseColor("#ff0000"),Color.parseColor("#ff00ff"),Color.parseColor("#00ffff")
            ,Color.parseColor("#00ff00"),Color.parseColor("#0000ff"),Color.parseColor("#ffff00")});

            refreshColorTints();
        }
    }


    @Override
    public void onPause() {
        // Adds a window flag while paused; onResume clears the same value, so the flag is only set
        // between pause and resume.
        getWindow().addFlags(16);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);
        // The apply button loses its own background when "aspi.borderlight.enableimage" is true
        // and gets apply_btn_bg otherwise, checked again on every resume.
        if (ThemeConstants.prefs.getBoolean("aspi.borderlight.enableimage", false))
            this.applyLayOut.setBackground(getResources().getDrawable(R.color.transparent));
        else
            this.applyLayOut.setBackground(getResources().getDrawable(R.drawable.apply_btn_bg));

        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);

        // Syncs the dialog with the real state after returning from the chooser. If the wallpaper
        // is not active, the switch is unchecked; if it is, the switch is checked. The dialog is
        // dismissed in both cases, and only if it was ever created.
        if (mWallpaperManager.getWallpaperInfo() == null || !mWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            if (mSelectWallpaperSwitch != null) {
                wallpaperDialog.dismiss();
                mSelectWallpaperSwitch.setChecked(false);
            }

        } else if (mSelectWallpaperSwitch != null) {
            wallpaperDialog.dismiss();
            mSelectWallpaperSwitch.setChecked(true);
        }
        setSw_shape(notchLayout);
        super.onResume();
    }


    /**
     * Saves every progress change under its key, including changes that do not come from the user,
     * since the fromUser argument is ignored.
     */
    public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
        public final String preferenceKey;

        public SpeedSeekListener(String str) {
            this.preferenceKey = str;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            ThemeConstants.prefs.edit().putInt(this.preferenceKey, i).apply();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Saves progress the same way, and keeps "aspi.borderlight.showconfighelp" true only while a
     * finger is on the bar, switching it back to false on release.
     */
    public class ConfigSeekListener implements SeekBar.OnSeekBarChangeListener {
        public final String preferenceKey;

        public ConfigSeekListener(String str) {
            this.preferenceKey = str;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            ThemeConstants.prefs.edit().putInt(this.preferenceKey, i).apply();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.showconfighelp", true).apply();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.showconfighelp", false).apply();
        }
    }


    /**
     * Opens a flower-wheel color picker for one slot of the saved color array.
     */
    public class ColorPickerListener implements View.OnClickListener {
        public final int colorIndex;

        public ColorPickerListener(int index) {
            this.colorIndex = index;
        }

        @Override
        public void onClick(View v) {
            EdgeLightingSettingActivity activity = EdgeLightingSettingActivity.this;
            ColorPickerDialogBuilder dialog = ColorPickerDialogBuilder.with(activity);
            dialog.setTitle("Choose color");
            int initialColor = EdgeLightingSettingActivity.this.selectedLedColor;
            dialog.initialColor(initialColor);
            dialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            dialog.density(12);
            OnColorChangedListener colorChangedListener = new OnColorChangedListener() {
                @Override
                public void onColorChanged(int i) {

                }
            };
            dialog.setOnColorChangedListener(colorChangedListener);
            ColorPickerClickListener selectedListener = new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface d, int selectedColor, Integer[] allColors) {
                    // Reloads the whole array at confirm time instead of using a copy taken
                    // earlier, so colors saved from other swatches in the meantime are kept and
                    // only this slot is replaced.
                    int[] colors = MainFragment.loadColors(activity);
                    colors[colorIndex] = selectedColor;
                    MainFragment.saveColors(activity, colors);
                    refreshColorTints();
                }
            };
            dialog.setPositiveButton("ok", selectedListener);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            };
            // Cancelling only closes the dialog, so the saved colors and swatches stay as they
            // were.
            dialog.setNegativeButton("cancel", negativeListener);
            dialog.build().show();
        }
    }

    /**
     * Follows the same visibility and preference rules as the startup branch in onCreate: when on,
     * the notch controls are shown and the spacer hidden, and when off the reverse, with the
     * choice saved under "aspi.borderlight.enablenotch".
     */
    public class NotchToggleListener implements CompoundButton.OnCheckedChangeListener {
        public NotchToggleListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                notchLayout2.setVisibility(View.VISIBLE);
                notchSpace.setVisibility(View.GONE);
                ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enablenotch", true).apply();
            } else {
                notchLayout2.setVisibility(View.GONE);
                notchSpace.setVisibility(View.VISIBLE);
                ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enablenotch", false).apply();
            }
        }
    }


}
