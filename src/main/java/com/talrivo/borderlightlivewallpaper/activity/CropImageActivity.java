/*
 * Lets the user place a chosen picture for the wallpaper background. It loads the image file named
 * by the "background" extra, scales it to fit the display, and shows it in a CropImageView whose
 * opacity follows a seek bar. The done button may first show an interstitial ad. Otherwise it
 * starts WallpaperApplyTask, which clears the new-image flags, runs TaskUiRunnable on the main
 * thread, reports success when this package's live wallpaper is active, and closes the screen.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.theme.ThemeConstants;

import app.border.light.crop.OpacitySeekListener;
import app.border.light.crop.TaskUiRunnable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it refers to the view of the most recently created screen.
     */
    public static CropImageView cropView;
    public ImageView rotateButton, doneButton, backButton;
    public SeekBar opacitySeekBar;
    public Activity hostActivity;
    /**
     * hostActivity is this activity, passed to the ad code in onClick.
     */
    public CropImageActivity() {
        this.hostActivity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);


        backButton= (ImageView) findViewById(R.id.btnBack);
        TextView toolbarTitle= (TextView) findViewById(R.id.toolbarTitle);
        rotateButton = (ImageView) findViewById(R.id.iv_rotate);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        cropView = (CropImageView) findViewById(R.id.iv_crop);
        opacitySeekBar = (SeekBar) findViewById(R.id.sb_opacity);
        // The seek bar and preview alpha start from the unlocked visibility percentage: 60 gives
        // progress 60 and alpha 0.6.
        opacitySeekBar.setProgress(ThemeConstants.prefs.getInt("aspi.borderlight.imagevisibilityunlocked", 100));
        cropView.setAlpha(ThemeConstants.prefs.getInt("aspi.borderlight.imagevisibilityunlocked", 100)/100f);
        String path = getIntent().getStringExtra("background");

        // calculate aspect ratio////
        if (path != null) {
            Bitmap bm = BitmapFactory.decodeFile(new File(path).getPath());
            // A file that does not decode as an image closes the screen with a message.
            if (bm == null) {
                Toast.makeText(this, "This image can't be opened", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Pixels taken off the display height before fitting; 37 when the caller gives none.
            int forcal = getIntent().getIntExtra("forcal", 37);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int widthPix = metrics.widthPixels;
            int heightPix = metrics.heightPixels - forcal;

            float aspectRatio = (float) bm.getWidth() / (float) bm.getHeight();
            float reAspectRatio = (float) bm.getHeight() / (float) bm.getWidth();
            int rw, rh;
            // Fits to the screen width when the picture is wider than the screen, or when it fits
            // within the height and is at most 1.5 times as tall as wide; otherwise fits to the
            // height. Example with a 1080x2337 area: 800x1000 fits the width as 1080x1350, while
            // 600x1600 (ratio 2.67) fits the height as 876x2337.
            if (bm.getWidth() > widthPix || ((bm.getHeight() <= heightPix) && (aspectRatio > .75f || reAspectRatio <= 1.5f))) { //pass width
                rw = widthPix;
                rh = (int) (rw * reAspectRatio);
            } else { // pass height
                rh = heightPix;
                rw = (int) (rh * aspectRatio);
            }
            // With filtering off, scaling is nearest-neighbour, including when the picture is
            // enlarged.
            Bitmap scaledbmp = Bitmap.createScaledBitmap(bm, rw, rh, false);
            cropView.setImageBitmap(scaledbmp);
        }

        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"CropImageActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.iv_done:

                // maxRetries 1 marks that an ad was shown on an earlier tap, so this tap applies
                // directly and clears the mark.
                if(MyApplication.maxRetries == 1){
                    new WallpaperApplyTask().execute();
                    MyApplication.maxRetries=0;
                    return;
                }
                // With an ad loaded, the ad is shown and the task is not started on this tap; the
                // next tap on done takes the branch above.
                if (MyApplication.interstitialAd != null) {
                    MyApplication.foregroundActivity = hostActivity;
                    MyApplication.retryCount = 102;
                    MyApplication.interstitialAd.show(hostActivity);
                    MyApplication.maxRetries=1;
                } else {
                    new WallpaperApplyTask().execute();
                }
                /// end show interstitial ad
                break;
            case R.id.iv_rotate:
                // Steps through 0, 90, 180, 270 and back to 0; any other angle is left as it is.
                if (cropView.getRotatedDegrees() == 0) {
                    cropView.setRotatedDegrees(90);
                } else if (cropView.getRotatedDegrees() == 90) {
                    cropView.setRotatedDegrees(180);

                } else if (cropView.getRotatedDegrees() == 180) {
                    cropView.setRotatedDegrees(270);

                } else if (cropView.getRotatedDegrees() == 270) {
                    cropView.setRotatedDegrees(0);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        // Touches are blocked while paused and allowed again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onPause();
    }


    @Override
    public void onResume() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onResume();
    }


    /**
     * Shows a spinner the user cannot cancel, clears both new-image flags, and finishes the
     * activity when done.
     */
    public class WallpaperApplyTask extends AsyncTask<String, Integer, String> {
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CropImageActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please Wait");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.show();
        }

        public String doInBackground(String... params) {
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage", false).apply();
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", false).apply();
            // Queued on the main thread before this method returns, so it runs ahead of
            // onPostExecute.
            runOnUiThread(new TaskUiRunnable(this));
            return null;
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(CropImageActivity.this);
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();
            // getWallpaperInfo is null for a static wallpaper, so the toast appears only when this
            // package's live wallpaper is set; the screen closes either way.
            if (info != null && info.getPackageName().equals(CropImageActivity.this.getPackageName())) {
                Toast.makeText(CropImageActivity.this, "Apply Success", Toast.LENGTH_SHORT).show();
            }
            CropImageActivity.this.finish();
        }

        public ProgressDialog progressDialog;
    }

}
