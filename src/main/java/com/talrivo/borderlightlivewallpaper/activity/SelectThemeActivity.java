/*
 * Shows a two-column grid of sixteen border themes, each made of a drawable preview URI, a color
 * set and a title. It opens ThemePreviewActivity when a package-scoped broadcast arrives while the
 * static ThemeConstants.tag names that screen. onCreate stores the shared preferences in
 * ThemeConstants.prefs, where the receiver later reads the selected index, then fills the list,
 * starts the inherited surface setup on a background thread, loads a native ad and logs an
 * analytics event. The receiver is registered only between onResume and onPause. Back presses,
 * from the system or the toolbar button, may first show a shared interstitial ad before returning
 * to MainActivity.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThemeEntry;
import app.theme.ThemeConstants;
import app.ui.adapter.ThemeAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import app.border.wallpaper.listener.ThemeAdStateListener;
import app.border.wallpaper.listener.ThemeNativeAdListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;

import java.util.ArrayList;

public class SelectThemeActivity extends BaseActivity implements View.OnClickListener {

    public NativeAd nativeAd;
    /**
     * Refers to this same object; navigation and the interstitial show call receive it as their
     * Activity.
     */
    public Activity currentActivity = this;
    public RecyclerView themeRecyclerView;
    public ImageView backButton;
    /**
     * Order matters, because the saved "selectedBorder" value is used as a position in this list
     * when the receiver picks a theme.
     */
    public ArrayList<ThemeEntry> themes = new ArrayList<>();
    public BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs only when the shared tag names the preview screen, and clearing the tag
            // afterwards makes later broadcasts do nothing until it is set again. The saved
            // "selectedBorder" value, 0 if unset, must lie in 0..15 or get() throws; for example,
            // 3 sends title "theme_4" with colorsPinkPurple.
            if (ThemeConstants.tag.equals("ThemePreviewActivity")) {
                Intent selectedThemeIntent = new Intent(SelectThemeActivity.this, ThemePreviewActivity.class);
                selectedThemeIntent.putExtra(ThemeConstants.themePathKey, themes.get(ThemeConstants.prefs.getInt("selectedBorder", 0)).title);
                selectedThemeIntent.putExtra("current_theme_color", themes.get(ThemeConstants.prefs.getInt("selectedBorder", 0)).colors);
                startActivity(selectedThemeIntent);
                ThemeConstants.tag = "";
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Mode 0 is private. The receiver reads this static, so it must be set before any
        // broadcast arrives.
        ThemeConstants.prefs = getSharedPreferences("aspi.borderlight", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSurfaceCallback();
            }
        }).start();
        backButton = findViewById(R.id.btnBack);
        TextView textView = findViewById(R.id.toolbarTitle);
        themeRecyclerView = findViewById(R.id.rv_select_theme);

        backButton.setOnClickListener(this);

        themeRecyclerView.setHasFixedSize(true);
        themes.clear();
        // Sixteen entries, titled theme_1 to theme_16, each with its own color set; the two-column
        // grid below lays them out in eight rows.
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_1), ThemeConstants.colorsRainbow, "theme_1"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_2), ThemeConstants.colorsOrangeRed, "theme_2"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_3), ThemeConstants.colorsPurpleCyan, "theme_3"));

        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_4), ThemeConstants.colorsPinkPurple, "theme_4"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_5), ThemeConstants.colorsRedBlack, "theme_5"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_6), ThemeConstants.colorsBlueGreen, "theme_6"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_7), ThemeConstants.colorsPurpleAlpha, "theme_7"));

        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_8), ThemeConstants.colorsBlueRed, "theme_8"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_9), ThemeConstants.colorsYellowRed, "theme_9"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_10), ThemeConstants.colorsPurpleOrange, "theme_10"));

        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_11), ThemeConstants.colorsPurpleBlue, "theme_11"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_12), ThemeConstants.colorsCyanBlue, "theme_12"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_13), ThemeConstants.colorsBlueYellow, "theme_13"));

        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_14), ThemeConstants.colorsOrangeYellow, "theme_14"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_15), ThemeConstants.colorsRedGreen, "theme_15"));
        themes.add(new ThemeEntry(getDrawableUri(R.drawable.theme_16), ThemeConstants.colorsCyanYellowPink, "theme_16"));


        // The adapter receives both this activity and the application context along with the list.
        ThemeAdapter themeAdapter = new ThemeAdapter(this, getApplicationContext(), themes);
        themeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        themeRecyclerView.setAdapter(themeAdapter);

        // Same ad setup as the main screen, but the theme listeners receive the loaded ad and the
        // load callbacks, and any video starts muted.
        String ad_unit_id_theme = SelectThemeActivity.this.getResources().getString(R.string.NativeAdvanceAd_id);



        // Build the native ad loader
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, ad_unit_id_theme);

        ThemeNativeAdListener nativeAdListener = new ThemeNativeAdListener(this);
        adLoaderBuilder.forNativeAd(nativeAdListener);

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        ThemeAdStateListener adStateListener = new ThemeAdStateListener(this);
        adLoaderBuilder.withAdListener(adStateListener);

        AdLoader adLoader = adLoaderBuilder.build();
        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Load the Ad.
        adLoader.loadAd(adRequestBuilder.build());


        // A select_content event tagged with this screen's name is logged on every onCreate.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "SelectThemeActivity");

        firebaseAnalytics.logEvent("select_content", params);


    }

    public final String getDrawableUri(@DrawableRes final int resId) {
        return Uri
                .parse(new StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .append("://")
                        .append(getPackageName())
                        .append("/")
                        .append(resId)
                        .toString())
                .toString();
    }

    @Override
    public void onBackPressed() {



        // maxRetries works as a flag: 1 means the interstitial was already shown from here, so
        // this press opens MainActivity and resets the flag to 0. Otherwise a loaded interstitial
        // is shown first, with this activity and retryCount 101 stored on MyApplication and the
        // flag set, so the next press navigates. With no ad loaded, navigation happens at once.
        // super.onBackPressed is never called, so MainActivity is always started anew instead of
        // relying on default back handling.
        if (MyApplication.maxRetries == 1) {
            startActivity(new Intent(currentActivity, MainActivity.class));
            finish();
            MyApplication.maxRetries = 0;
        } else {
            if (MyApplication.interstitialAd != null) {
                MyApplication.foregroundActivity = currentActivity;
                MyApplication.retryCount = 101;
                MyApplication.interstitialAd.show(currentActivity);

                MyApplication.maxRetries = 1;
            } else {

                startActivity(new Intent(currentActivity, MainActivity.class));
                finish();

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, and it takes the same path as a system back
        // press.
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registerReceiver in onResume; because onPause only
        // follows onResume, the receiver is registered at this point.
        getWindow().addFlags(16);
        unregisterReceiver(themeReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);

        super.onResume();
        // Only broadcasts whose action is the package name plus ".ThemePreviewActivity" reach
        // themeReceiver, and only while this screen is resumed.
        registerReceiver(themeReceiver, new IntentFilter(getPackageName() + ".ThemePreviewActivity"));
    }
}
