/*
 * Drives the app's launch screen. onCreate wires three controls: a popup menu with a
 * privacy-policy link and share, a start button that switches between showing the app-wide
 * interstitial and opening MainActivity, and a store link. It then logs an analytics event and
 * requests a native ad. Pressing back opens one of two dialogs, chosen by the "pref_key_rate" flag
 * read through prefs: an exit dialog or a five-star rating dialog. The screen and each dialog send
 * their own native ad request and pass the results to their listener classes, and onBackPressed
 * depends on prefs having been created in onCreate.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.listener.ExitAdListener;
import app.listener.ExitLaterClickListener;
import app.listener.ExitNativeAdListener;
import app.listener.ExitSubmitClickListener;
import app.listener.FifthStarTouchListener;
import app.listener.FirstStarTouchListener;
import app.listener.FourthStarTouchListener;
import app.listener.RateAdListener;
import app.listener.RateLaterClickListener;
import app.listener.RateNativeAdListener;
import app.listener.RateSubmitClickListener;
import app.listener.SecondStarTouchListener;
import app.listener.StartAdListener;
import app.listener.StartNativeAdListener;
import app.listener.ThirdStarTouchListener;
import app.storage.SharedPrefStore;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;

public class StartActivity extends AppCompatActivity {
    /**
     * Set to this in the constructor; the start button hands it to
     * MyApplication.foregroundActivity, and the rating dialog is built on it.
     */
    public Activity activity;
    public ImageView moreButton;
    public ImageView startButton;
    /**
     * Created in onCreate; onBackPressed reads its prefs field, so back can only be handled once
     * onCreate has run.
     */
    public SharedPrefStore prefs;
    public NativeAd adHolder;

    public ImageView menuButton;

    public StartActivity() {
        this.activity = this;
    }

    @Override
    public void onBackPressed() {
        // A missing "pref_key_rate" reads as false, so the rating dialog is shown until the flag
        // is stored as true, and the exit dialog is shown after that.
        if (this.prefs.prefs.getBoolean("pref_key_rate", false)) {
            final Dialog dialog = new Dialog(this);
            // 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView,
            // which follows.
            dialog.requestWindowFeature(1);
            // The transparent ColorDrawable lets the layout's own background show through, and 17
            // is Gravity.CENTER.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setGravity(17);
            dialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
            dialog.setContentView(R.layout.dialog_layout_exit);
            // A tap outside does not cancel the dialog, but back still can, because cancelable
            // keeps its default.
            dialog.setCanceledOnTouchOutside(false);

            // Build the native ad loader for the exit dialog
            String adUnitId = getResources().getString(R.string.NativeAdvanceAd_id);
            // A new loader and request are built on every back press, so each dialog asks for its
            // own ad. The native result goes to ExitNativeAdListener, which is given the dialog,
            // and load events go to ExitAdListener.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
            ExitNativeAdListener nativeAdListener = new ExitNativeAdListener(this, dialog);
            loaderBuilder.forNativeAd(nativeAdListener);
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // Video creatives in the native ad start muted.
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            nativeAdOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
            loaderBuilder.withNativeAdOptions(nativeAdOptions);
            ExitAdListener adListener = new ExitAdListener(this);
            loaderBuilder.withAdListener(adListener);
            AdLoader adLoader = loaderBuilder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());

            // Both buttons get the dialog, so their listeners act on this particular dialog
            // instance.
            dialog.findViewById(R.id.btnLater).setOnClickListener(new ExitLaterClickListener(this, dialog));
            dialog.findViewById(R.id.btnSubmit).setOnClickListener(new ExitSubmitClickListener(this, dialog));
            dialog.show();
        } else {
            // Two flags shared by all five star listeners and the submit listener. Because they
            // are created fresh here, every rating dialog starts with both flags false.
            final boolean[] stars = new boolean[]{false, false};
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setGravity(17);
            dialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
            dialog.setContentView(R.layout.dialog_layout);
            dialog.setCanceledOnTouchOutside(false);

            // Build the native ad loader for the rating dialog
            String adUnitId = getResources().getString(R.string.NativeAdvanceAd_id);
            // Same ad setup as the exit branch, but using the rating listeners, with
            // RateNativeAdListener given this dialog.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
            RateNativeAdListener nativeAdListener = new RateNativeAdListener(this, dialog);
            loaderBuilder.forNativeAd(nativeAdListener);
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            nativeAdOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
            loaderBuilder.withNativeAdOptions(nativeAdOptions);
            RateAdListener adListener = new RateAdListener(this);
            loaderBuilder.withAdListener(adListener);
            AdLoader adLoader = loaderBuilder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());

            final ImageView star = (ImageView) dialog.findViewById(R.id.ivStar1);
            final ImageView star2 = (ImageView) dialog.findViewById(R.id.ivStar2);
            final ImageView star3 = (ImageView) dialog.findViewById(R.id.ivStar3);
            final ImageView star4 = (ImageView) dialog.findViewById(R.id.ivStar4);
            final ImageView star5 = (ImageView) dialog.findViewById(R.id.ivStar5);
            // Every star listener receives all five star views and the same flags array, not just
            // its own view.
            star.setOnTouchListener(new FirstStarTouchListener(this, star, star2, star3, star4, star5, stars));
            star2.setOnTouchListener(new SecondStarTouchListener(this, star, star2, star3, star4, star5, stars));
            star3.setOnTouchListener(new ThirdStarTouchListener(this, star, star2, star3, star4, star5, stars));
            star4.setOnTouchListener(new FourthStarTouchListener(this, star, star2, star3, star4, star5, stars));
            star5.setOnTouchListener(new FifthStarTouchListener(this, star, star2, star3, star4, star5, stars));
            dialog.findViewById(R.id.btnLater).setOnClickListener(new RateLaterClickListener(this, dialog));
            // Submit is given the same stars array that the star listeners write to.
            dialog.findViewById(R.id.btnSubmit).setOnClickListener(new RateSubmitClickListener(this, stars, dialog));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.instant_start);

        // The status bar takes colorPrimary.
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        startButton = findViewById(R.id.start);
        prefs = new SharedPrefStore(this, "slideshow_pref", 0);


        menuButton = findViewById(R.id.menuu);


        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The menu is anchored at the menuu view, found again here instead of through
                // menuButton, and its items come from menu_main.
                PopupMenu popupmenu = new PopupMenu(StartActivity.this, findViewById(R.id.menuu));
                popupmenu.getMenuInflater().inflate(R.menu.menu_main, popupmenu.getMenu());
                popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Every item, including ids not handled below, is reported as consumed by
                        // returning true.
                        switch (item.getItemId()) {

                            case R.id.Privacy_Policy:
                                // When no app can open the link, such as none handling
                                // ACTION_VIEW, the user is told so.
                                try {
                                    String Url = getResources().getString(R.string.privacyPolicy);
                                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                                    intent3.setData(Uri.parse(Url));
                                    startActivity(intent3);
                                } catch (Exception e) {
                                    e.getMessage();
                                    Toast.makeText(StartActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case R.id.share_app:


                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // The package name is appended directly to share_msg with no
                                // separator, so share_msg must end with whatever text comes right
                                // before the id.
                                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
                                // A chooser titled "Share Via" is always shown, even when only one
                                // app can take plain text.
                                startActivity(Intent.createChooser(intent, "Share Via"));


                                break;
                        }
                        return true;
                    }
                });
                popupmenu.show();
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int newmaxretries;

                // maxRetries works as a toggle. At 0 with an interstitial ready, the ad is shown
                // and maxRetries becomes 1. The next click opens MainActivity directly and resets
                // it to 0. So while ads are available, clicks go ad, screen, ad, screen.
                if (MyApplication.maxRetries == 0) {
                    // With no interstitial the screen opens at once, and the return leaves
                    // maxRetries at 0, so the next click tries the ad again.
                    if (MyApplication.interstitialAd == null) {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                        return;
                    }
                    // The ad is shown on foregroundActivity, so that field is assigned before the
                    // show call reads it back; retryCount is set to 100 beforehand as well.
                    MyApplication.foregroundActivity = activity;
                    MyApplication.retryCount = 100;
                    MyApplication.interstitialAd.show(MyApplication.foregroundActivity);

                    newmaxretries = 1;
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    newmaxretries = 0;
                }
                MyApplication.maxRetries = newmaxretries;
            }
        });

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The package name is appended to rate_us_url and the result is opened with
                    // ACTION_VIEW. If no app handles it, ActivityNotFoundException is caught and a
                    // toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rate_us_url) + getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(StartActivity.this, "You don't have Google Play Store installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        FirebaseAnalytics mFirebaseAnalytics;
        // One select_content event tagged "StartActivity" is logged on each onCreate.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "StartActivity");
        mFirebaseAnalytics.logEvent("select_content", params);


        // Build the native ad loader for the start screen
        String adUnitId = getResources().getString(R.string.NativeAdvanceAd_id);
        // The start screen's own ad request. StartNativeAdListener receives only the activity,
        // with no dialog, and the request is sent last, after every view is wired.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        StartNativeAdListener nativeAdListener = new StartNativeAdListener(this);
        loaderBuilder.forNativeAd(nativeAdListener);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
        loaderBuilder.withNativeAdOptions(nativeAdOptions);
        StartAdListener adListener = new StartAdListener(this);
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();
        AdRequest.Builder builder = new AdRequest.Builder();
        adLoader.loadAd(builder.build());

    }
}
