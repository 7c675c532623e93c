/*
 * Draws an animated, colour-cycling light border around the screen edge on a SurfaceView, with an
 * optional background picture behind it, and gives subclasses shared setup and view styling. Once
 * the surface exists, surfaceChanged builds the paints, the sweep gradient and the rounded border
 * path (with an optional top notch) from the "aspi.borderlight" preferences. BorderRenderer then
 * draws a frame and reposts itself on the handler until the surface is destroyed. A preference
 * listener rebuilds the path or reloads the picture at once, and marks the gradient stale so the
 * next frame rebuilds it. Keyguard state drives a progress value that blends the picture's
 * brightness and saturation between their locked and unlocked settings.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import border.wallpaper.ui.MainFragment;

import app.permission.DefaultPrefsHolder;

import app.theme.ThemeConstants;

import app.common.math.util.InterpolationUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;

import java.io.File;

public class BaseActivity extends AppCompatActivity {

    /**
     * Drawing size in portrait coordinates: in landscape, surfaceChanged stores the surface's
     * width here and its height in width, and the render loop rotates the canvas to match.
     */
    public int height;
    public Paint borderStrokePaint;
    public Paint helpFillPaint;
    public Paint fillPaint;
    /**
     * Closed outline of the lit border; maskPath is a copy filled inversely, so painting it covers
     * everything outside this outline.
     */
    public Path borderPath;
    public Path maskPath;
    public Paint imagePaint;
    public boolean landscape;
    public SurfaceHolder surfaceHolder;
    public SharedPreferences prefs;

    /**
     * Built during construction on the main thread, so the render loop and each of its reposts run
     * on that thread.
     */
    public Handler handler = new Handler();
    public int width;
    public Bitmap backgroundImage;
    public SweepGradient sweepGradient;

    public ColorMatrix colorMatrix;
    public ColorMatrix scaleMatrix;
    public ColorMatrixColorFilter imageColorFilter;
    /**
     * Compared with System.nanoTime() in surfaceCreated; a gap of more than 100 ms restarts the
     * intro animation.
     */
    public long lastEventTime = 0L;
    public boolean surfaceReady;
    /**
     * Set by the preference listener when colours change and cleared by the render loop, which
     * then rebuilds the gradient before drawing.
     */
    public boolean gradientDirty = false;
    public Runnable renderLoop = new BorderRenderer();
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public boolean locked;
    /**
     * Nanosecond timestamps: animStartTime starts the border's grow-in and the gradient spin, and
     * unlockTime marks the last change from locked to unlocked; unlockedAtStart means the device
     * was already unlocked when the surface appeared, which pins progress at 1.
     */
    public long animStartTime = 0L;
    public long unlockTime = 0L;
    public boolean unlockedAtStart;

    public String statusMessage;
    public String statusText;
    public DefaultPrefsHolder helper;
    /**
     * Replaces backgroundImage with the decoded "bg.png" from the app's files directory, or with
     * null when the file is absent or cannot be decoded; the render loop draws the picture only
     * while it is non-null.
     */
    public void loadBackgroundImage() {

        File bgImageFile = new File(getApplicationContext().getFilesDir() + File.separator + "bg.png");
        Bitmap newBackgroundImage = !bgImageFile.exists() ? null : BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + File.separator + "bg.png");
        backgroundImage = newBackgroundImage;

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Static preferences handle read by setLy_shape and setSw_shape, so those need onCreate to
        // have run; it names the same file that surfaceChanged later opens into prefs.
        ThemeConstants.prefs = this.getSharedPreferences("aspi.borderlight", Context.MODE_PRIVATE);


          helper = new DefaultPrefsHolder(this);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"BaseActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
    }

    /**
     * Delegates to InterpolationUtils.interpolate with the arguments reordered; callers pass the
     * locked value as min, the unlocked value as max and getAnimationProgress() as factor.
     */
    public final float mix(float min, float max, float factor) {
        return InterpolationUtils.interpolate(max, min, factor, min);
    }

    /**
     * Rebuilds borderPath as a rounded rectangle one pixel outside every screen edge, in portrait
     * coordinates, with separate top and bottom corner radii, then copies it into maskPath. It
     * reads prefs, width, height and landscape, so it needs surfaceChanged to have set them.
     */
    public void buildBorderPath() {
        float borderRadiusTop = (float) this.prefs.getInt("aspi.borderlight.radiustop", 30);
        float borderRadiusBottom = (float) this.prefs.getInt("aspi.borderlight.radiusbottom", 30);
        // The stored value is half the notch's flat bottom width, so 88 gives 176 px.
        float notchMiddleWidth = (float) (this.prefs.getInt("aspi.borderlight.notchmiddlewidth", 88) * 2);

        float extendX = (float) (this.width + 2);
        float extendY = (float) (this.height + 2);

        // Straight top edge between the two top corners. Example: width 1080 and top radius 30
        // give extendX 1082 and 1082 - 60 = 1022.
        float extendWidth = extendX - (borderRadiusTop + borderRadiusTop);
        this.borderPath = new Path();
        // Starts on the right edge just below the top-right corner and runs counter-clockwise:
        // along the top edge leftwards, down the left side, along the bottom rightwards, then up
        // the right side.
        this.borderPath.moveTo(extendX - 1, (0 - 1) + borderRadiusTop);
        this.borderPath.rQuadTo(0.0F, -borderRadiusTop, -borderRadiusTop, -borderRadiusTop);
        float notchHorizontalOffset;

        // The notch is cut only in portrait; in landscape the canvas rotation would turn this top
        // edge into the left edge of the screen.
        if (!this.landscape && this.prefs.getBoolean("aspi.borderlight.enablenotch", false)) {
            float notchHeight = (float) this.prefs.getInt("aspi.borderlight.notchheight", 80);
            float notchSidesWidth = (float) this.prefs.getInt("aspi.borderlight.notchsideswidth", 92);
            float notchSidesWeightTop = (float) this.prefs.getInt("aspi.borderlight.notchsideweighthtop", 43) / 100.0F * notchSidesWidth;
            // the vertical weight of the notch side curves is fixed at zero
            float notchSidesWeightV = notchHeight * 0.0F;
            float notchSidesWeightBottom = (float) this.prefs.getInt("aspi.borderlight.notchsideweighthbottom", 98) / 100.0F * notchSidesWidth;
            // Half the straight top length left once the notch is taken out, which centres the
            // notch. Example: 1022 - (2 * 92 + 176) = 662, so 331 px of line run on each side of
            // it.
            notchHorizontalOffset = -((extendWidth - (notchSidesWidth * 2.0F + notchMiddleWidth)) / 2.0F);
            this.borderPath.rLineTo(notchHorizontalOffset, 0.0F);
            // Notch side going down by notchHeight while moving left by notchSidesWidth; the
            // control points use the top and bottom weights, which are percentages of the side
            // width (43% of 92 is about 39.6).
            this.borderPath.rCubicTo(-notchSidesWeightTop, notchSidesWeightV, notchSidesWeightBottom - notchSidesWidth, -notchSidesWeightV + notchHeight, -notchSidesWidth, notchHeight);
            this.borderPath.rLineTo(-notchMiddleWidth, 0.0F);
            // Mirror of the first side, climbing back up to the top edge.
            this.borderPath.rCubicTo(-notchSidesWeightBottom, -notchSidesWeightV, notchSidesWeightTop - notchSidesWidth, notchSidesWeightV - notchHeight, -notchSidesWidth, -notchHeight);
        } else {
            // No notch: the line that follows covers the whole straight top edge.
            notchHorizontalOffset = -extendWidth;
        }

        this.borderPath.rLineTo(notchHorizontalOffset, 0.0F);
        this.borderPath.rQuadTo(-borderRadiusTop, 0.0F, -borderRadiusTop, borderRadiusTop);
        // Straight length of each vertical side between its top and bottom corners.
        float horizontalMiddleLineLength = extendY - (borderRadiusTop + borderRadiusBottom);
        this.borderPath.rLineTo(0.0F, horizontalMiddleLineLength);
        this.borderPath.rQuadTo(0.0F, borderRadiusBottom, borderRadiusBottom, borderRadiusBottom);
        this.borderPath.rLineTo(extendX - (borderRadiusBottom + borderRadiusBottom), 0.0F);
        this.borderPath.rQuadTo(borderRadiusBottom, 0.0F, borderRadiusBottom, -borderRadiusBottom);
        this.borderPath.rLineTo(0.0F, -horizontalMiddleLineLength);
        this.borderPath.close();
        // INVERSE_EVEN_ODD makes a fill of maskPath cover the area outside the outline, hiding the
        // rounded corners, the notch and the outer half of the stroke, which is centred on
        // borderPath.
        this.maskPath = new Path(this.borderPath);
        this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Needs a content view that holds R.id.surface_view.
     */
    public void initSurfaceCallback() {
        this.surfaceHolder = ((SurfaceView) this.findViewById(R.id.surface_view)).getHolder();
        this.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                surfaceReady = true;
                // 100000000 ns is 100 ms; a new start time replays the border's grow-in and
                // restarts the gradient spin.
                if (System.nanoTime() - lastEventTime > 100000000L) {
                    animStartTime = System.nanoTime();
                }

                updateLockState();
                // Already unlocked when the surface appears: progress is pinned at 1, so the
                // unlocked picture settings apply with no fade.
                unlockedAtStart = !locked;
                if (unlockedAtStart) {
                    unlockTime = 0L;
                }
                // Queued rather than run now; the first frame uses the paints, prefs and paths
                // that surfaceChanged creates.
                handler.post(renderLoop);

            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width2, int height2) {
                // In landscape the sizes are swapped so the border is always built in portrait
                // coordinates; BorderRenderer rotates the canvas back.
                if (BaseActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = height2;
                    height = width2;
                    landscape = true;
                } else {
                    width = width2;
                    height = height2;
                    landscape = false;
                }

                // Paint(1) is ANTI_ALIAS_FLAG. The paints must exist before updateGradient, which
                // sets its shader on borderStrokePaint.
                fillPaint = new Paint(1);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(Color.BLACK);
                helpFillPaint = new Paint(1);
                helpFillPaint.setStyle(Paint.Style.FILL);
                helpFillPaint.setColor(Color.BLACK);
                borderStrokePaint = new Paint(1);
                borderStrokePaint.setStyle(Paint.Style.STROKE);
                borderStrokePaint.setColor(Color.WHITE);
                imagePaint = new Paint();
                imagePaint.setColor(Color.WHITE);
                imagePaint.setFilterBitmap(true);
                colorMatrix = new ColorMatrix();
                scaleMatrix = new ColorMatrix();
                colorMatrix.postConcat(scaleMatrix);
                imageColorFilter = new ColorMatrixColorFilter(colorMatrix);
                imagePaint.setColorFilter(imageColorFilter);
                updateGradient();
                // prefs is first assigned here, so buildBorderPath and the render loop depend on
                // this callback having run.
                prefs = getSharedPreferences("aspi.borderlight", Context.MODE_PRIVATE);
                // Removing the previous listener first keeps repeated surfaceChanged calls from
                // registering several handlers.
                prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
                preferenceListener = new PreferenceChangeHandler();
                prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
                buildBorderPath();
                loadBackgroundImage();
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                // Ends the loop, because each frame posts the next one only when it runs.
                handler.removeCallbacks(renderLoop);
                prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager wm = null;
                    try {
                        wm = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Builds the sweep shader from the saved colours and appends the first colour again, so the
     * sweep wraps with no seam: {red, green, blue} becomes {red, green, blue, red}. Null positions
     * space the colours evenly around the screen centre. Needs at least one colour, and
     * borderStrokePaint must already exist.
     */
    public final void updateGradient() {
        int[] colors = MainFragment.loadColors(getApplicationContext());
        int[] colorsExtended = new int[colors.length + 1];
        System.arraycopy(colors, 0, colorsExtended, 0, colors.length);
        colorsExtended[colorsExtended.length - 1] = colors[0];
        this.sweepGradient = new SweepGradient((float) this.width / 2.0F, (float) this.height / 2.0F, colorsExtended, null);
        this.borderStrokePaint.setShader(this.sweepGradient);
    }

    /**
     * 0 while locked and 1 if the surface appeared unlocked. Otherwise it is the milliseconds
     * since unlocking, divided by 120 when the lock lasted under 200 ms counted from animStartTime
     * and by 500 otherwise, capped at 1. Example: 250 ms after a long lock gives 250 / 500 = 0.5.
     */
    public final float getAnimationProgress() {
        if (this.locked) {
            return 0.0F;
        } else if (this.unlockedAtStart) {
            return 1.0F;
        } else {
            long duration = this.unlockTime - this.animStartTime;
            return Math.min(1.0F, (float) ((System.nanoTime() - this.unlockTime) / 1000000L) / (duration < 200000000L ? 120.0F : 500.0F));
        }
    }

    /**
     * unlockTime changes only on a change from locked to unlocked, so calling this every frame
     * keeps the original unlock moment.
     */
    public final void updateLockState() {
        KeyguardManager keyguardManager = (KeyguardManager) this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            this.locked = true;
        } else if (this.locked) {
            this.locked = false;
            this.unlockTime = System.nanoTime();
        }

    }

    /**
     * Rebuilds the border path at once for any of the ten geometry keys, reloads the picture when
     * hasnewimage2 turns true, and leaves colour changes to the render loop through gradientDirty.
     */
    public class PreferenceChangeHandler implements SharedPreferences.OnSharedPreferenceChangeListener {
        PreferenceChangeHandler() {
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (!key.equals("aspi.borderlight.enablenotch") && !key.equals("aspi.borderlight.radiustop") && !key.equals("aspi.borderlight.radiusbottom") && !key.equals("aspi.borderlight.notchheight") && !key.equals("aspi.borderlight.notchmiddlewidth") && !key.equals("aspi.borderlight.notchsideswidth") && !key.equals("aspi.borderlight.notchsideweighthbottom") && !key.equals("aspi.borderlight.notchsideweighthtop") && !key.equals("aspi.borderlight.notchsideweightvbottom") && !key.equals("aspi.borderlight.notchsideweightvtop")) {
                if (key.equals("aspi.borderlight.hasnewimage2") && BaseActivity.this.prefs.getBoolean("aspi.borderlight.hasnewimage2", false)) {
                    synchronized (this) {
                        // Resetting the flag fires this listener again with false, which the
                        // getBoolean check above ignores.
                        BaseActivity.this.prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", false).apply();
                        BaseActivity.this.loadBackgroundImage();
                    }
                } else if (key.equals("aspi.borderlight.colors")) {
                    synchronized (this) {
                        BaseActivity.this.gradientDirty = true;
                    }
                }
            } else {
                synchronized (this) {
                    BaseActivity.this.buildBorderPath();
                }
            }

        }
    }

    /**
     * Draws one frame under the activity's lock, then posts itself again so frames run one after
     * another on the handler's thread until surfaceDestroyed removes it; an early return without
     * reposting also ends the loop.
     */
    public class BorderRenderer implements Runnable {
        BorderRenderer() {
        }

        public void run() {
            synchronized (BaseActivity.this) {
                if (!BaseActivity.this.surfaceReady) {
                    return;
                }

                BaseActivity.this.updateLockState();

                    Canvas canvas = null;
                    // On API 23 and up the surface is locked for hardware-accelerated drawing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canvas = surfaceHolder.getSurface().lockHardwareCanvas();
                    } else {
                        canvas = surfaceHolder.lockCanvas();
                    }

                    if (landscape) {
                        // Rotating -90 degrees and then shifting down by width maps portrait point
                        // (x, y) to (y, width - x), which fits the portrait-coordinate paths onto
                        // the landscape surface.
                        Matrix matrix = new Matrix();
                        matrix.preRotate(-90.0F);
                        matrix.postTranslate(0.0F, (float) width);
                        canvas.setMatrix(matrix);
                    }

                    long animDelay = 300000000L;
                    // Milliseconds since animStartTime plus a 300 ms delay; this is negative
                    // during the delay.
                    int animProgress = (int) ((System.nanoTime() - (animStartTime + animDelay)) / 1000000L);
                    // Clamped to 0..1000 ms, this factor grows the border over one second with a
                    // brief overshoot past full width; it is 0 during the delay.
                    float animBorderWidthFactor = (new OvershootInterpolator()).getInterpolation((float) Math.max(Math.min(animProgress, 1000), 0) / 1000.0F);
                    float animSizeFactor = mix((float) prefs.getInt("aspi.borderlight.bordersize", 20), (float) prefs.getInt("aspi.borderlight.bordersize", 20), getAnimationProgress());
                    float borderWidth = animSizeFactor * animBorderWidthFactor;
                    // Clears to transparent so each frame starts empty.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    if (backgroundImage != null && prefs.getBoolean("aspi.borderlight.enableimage", false)
                            ) {
                        // The locked and unlocked visibility and desaturation values are
                        // percentages, blended by unlock progress.
                        float imageVisibility = mix((float) prefs.getInt("aspi.borderlight.imagevisibilitylocked", 100) / 100.0F, (float) prefs.getInt("aspi.borderlight.imagevisibilityunlocked", 100) / 100.0F, getAnimationProgress());
                        // setSaturation overwrites colorMatrix, so the scale joined on next does
                        // not build up across frames. Example: visibility 60 scales red, green and
                        // blue by 0.6 and keeps alpha at 1, which darkens the picture.
                        colorMatrix.setSaturation(mix(1.0F - (float) prefs.getInt("aspi.borderlight.imagedesaturationlocked", 0) / 100.0F, 1.0F - (float) prefs.getInt("aspi.borderlight.imagedesaturationunlocked", 0) / 100.0F, getAnimationProgress()));
                        scaleMatrix.setScale(imageVisibility, imageVisibility, imageVisibility, 1.0F);
                        colorMatrix.postConcat(new ColorMatrix(scaleMatrix));
                        imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        // Center-crops the source to the portrait aspect ratio that the image is
                        // drawn in. Example: 1080x2400 and image 1080x1920 give keep fraction 0.8
                        // and margin 0.1, so src x runs 108..972.
                        if (prefs.getBoolean("aspi.borderlight.imagefillscreen", true)) {
                            float scaleX = (float) width / (float) backgroundImage.getWidth();
                            float scaleY = (float) height / (float) backgroundImage.getHeight();
                            Rect src;
                            // The picture is taller relative to the screen, so rows are cut evenly
                            // from top and bottom. Example: screen 1080x2400 and picture 1080x3000
                            // give scaleX 1 > 0.8, keep fraction 0.8 and margin 0.1, so src y runs
                            // 300..2700.
                            if (scaleX > scaleY) {
                                scaleX = scaleY / scaleX;
                                scaleY = (1.0F - scaleX) / 2.0F;
                                int verticalOffset = (int) (scaleY * (float) backgroundImage.getHeight());
                                src = new Rect(0, verticalOffset, backgroundImage.getWidth(), backgroundImage.getHeight() - verticalOffset);
                            } else {
                                scaleY = scaleX / scaleY;
                                scaleX = (1.0F - scaleY) / 2.0F;
                                int horizontalOffset = (int) (scaleX * (float) backgroundImage.getWidth());
                                src = new Rect(horizontalOffset, 0, backgroundImage.getWidth() - horizontalOffset, backgroundImage.getHeight());
                            }

                            canvas.drawBitmap(backgroundImage, src, canvas.getClipBounds(), imagePaint);
                        } else {
                            // Without fill, the picture keeps its pixel size and is centred; the
                            // offsets go negative when it is larger than the screen, which crops
                            // it evenly.
                            canvas.drawBitmap(backgroundImage, (float) (width - backgroundImage.getWidth()) / 2.0F, (float) (height - backgroundImage.getHeight()) / 2.0F, imagePaint);
                        }
                    }

                    double animTicks = (double) animProgress;
                    // Spin divisor from the cycle speed: the gradient turns animProgress / divisor
                    // degrees. Example: speed 10 gives 11^1.3 ≈ 22.6, about 44 degrees per second
                    // or one turn in about 8 s; higher speeds shrink the divisor.
                    double animSpeedFactor = Math.pow((double) (21.0F - (float) prefs.getInt("aspi.borderlight.cyclespeed", 10)), 1.3);
                    Double.isNaN(animTicks);
                    Double.isNaN(animTicks);
                    Matrix gradientMatrix = new Matrix();
                    gradientMatrix.preRotate((float) (animTicks / animSpeedFactor), (float) width / 2.0F, (float) height / 2.0F);
                    // Rebuilt before setLocalMatrix because updateGradient creates a new shader,
                    // which would otherwise lack this frame's rotation.
                    if (gradientDirty) {
                        gradientDirty = false;
                        updateGradient();
                    }

                    sweepGradient.setLocalMatrix(gradientMatrix);
                    borderStrokePaint.setStrokeWidth(borderWidth);
                    // Skips the stroke while the intro factor keeps the width near zero.
                    if (borderWidth > 0.001F) {
                        canvas.drawPath(borderPath, borderStrokePaint);
                    }

                    // Drawn last, over the stroke, so only the half of the stroke inside the
                    // outline stays visible; showconfighelp picks helpFillPaint, which
                    // surfaceChanged also sets to black.
                    canvas.drawPath(maskPath, prefs.getBoolean("aspi.borderlight.showconfighelp", false) ? helpFillPaint : fillPaint);
                    surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                    // Reposting after unlockCanvasAndPost keeps the loop going.
                    handler.post(renderLoop);
                

            }
        }
    }


      /**
       * Picks the drawable for ly_shape from the enableimage preference read through
       * ThemeConstants.prefs, which onCreate sets.
       */
      public void setLy_shape(View ly_shape) {
        if(!ThemeConstants.prefs.getBoolean("aspi.borderlight.enableimage", false)) {
            ly_shape.setBackground(getResources().getDrawable(R.drawable.ly_when_bg_false));
        }else{
            ly_shape.setBackground(getResources().getDrawable(R.drawable.ly_when_bg_true));

        }
    }

    /**
     * Same choice as setLy_shape, with the drawables for sw_shape.
     */
    public void setSw_shape(View sw_shape) {

        if (!ThemeConstants.prefs.getBoolean("aspi.borderlight.enableimage", false)) {
            sw_shape.setBackground(getResources().getDrawable(R.drawable.rl_shape_when_background_false));
        } else {
            sw_shape.setBackground(getResources().getDrawable(R.drawable.rl_shape_when_background_true));
        }
    }
}
