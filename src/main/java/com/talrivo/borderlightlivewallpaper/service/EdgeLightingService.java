/*
 * Draws a live wallpaper frame after frame while it is visible. Each frame clears the surface and
 * optionally draws bg.png with opacity and saturation blended between locked and unlocked
 * settings. It then strokes a rounded border with a rotating sweep gradient and blacks out
 * everything outside that outline. onSurfaceChanged caches portrait dimensions and builds the
 * paints, gradient, listener, path and image the frames need. onVisibilityChanged starts and stops
 * the handler loop. Preference changes rebuild the path, reload the image or flag the gradient for
 * a rebuild on the next frame.
 */
package com.talrivo.borderlightlivewallpaper.service;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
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
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import app.common.math.util.InterpolationUtils;

import border.wallpaper.ui.MainFragment;

import com.talrivo.border.lightwallpaper.R;

import java.io.File;

/**
 * Live wallpaper that draws a rotating gradient border along the screen edges,
 * optionally around a notch, over an optional background image.
 */
public class EdgeLightingService extends WallpaperService {
    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public Engine onCreateEngine() {
        return new LightingEngine();
    }

    /**
     * The real meat of the rendering operation
     */
    public class LightingEngine extends Engine {
        /**
         * Decodes filesDir/bg.png into backgroundBitmap, or sets it to null when the file is
         * absent, which makes frames skip the image.
         */
        public void loadBackgroundImage() {
            Context c = getApplicationContext();
            File file = new File(c.getFilesDir() + File.separator + "bg.png");
            backgroundBitmap = file.exists() ? BitmapFactory.decodeFile(c.getFilesDir() + File.separator + "bg.png") : null;
        }

        /**
         * Draws one frame and schedules the next
         */
        public class FrameRunnable implements Runnable {
            @Override
            public void run() {
                // Runs under the engine's monitor. Returning while hidden ends the loop, because
                // the next frame is posted only at the bottom of a drawn frame.
                synchronized (LightingEngine.this) {
                    if (!LightingEngine.this.visible)
                        return;

                    // Refreshed every frame, so an unlock updates locked and unlockedAtNanos as
                    // soon as it happens.
                    checkKeyguard();

                    // Hardware accelerated canvas
                    Canvas canvas = null;
                    // lockHardwareCanvas exists from API 23; older releases use a software canvas.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canvas = LightingEngine.this.surfaceHolder.getSurface().lockHardwareCanvas();
                    } else {
                        canvas = LightingEngine.this.surfaceHolder.lockCanvas();
                    }

                    // Flip canvas on landscape
                    if (landscape) {
                        // Drawing always uses portrait coordinates. Rotating by -90 and shifting
                        // by the portrait width maps (x, y) to (y, width - x), so portrait (0, 0)
                        // lands at the bottom-left of the landscape surface.
                        Matrix m = new Matrix();
                        m.preRotate(-90);
                        m.postTranslate(0, width);
                        canvas.setMatrix(m);
                    }

                    // Milliseconds since visibleSinceNanos, minus a 300 ms delay, so it is
                    // negative for the first 300 ms. The rotation below uses it too.
                    int timeSinceVisible = (int) ((System.nanoTime() - (visibleSinceNanos + 300000000L)) / 1000000L);

                    OvershootInterpolator growinter = new OvershootInterpolator();
                    // The input is clamped to 0..1000 ms and scaled to 0..1, so the border starts
                    // growing 300 ms after showing, swings slightly past full width and settles at
                    // 1.3 s. For example, 800 ms after showing the input is 0.5.
                    float growFactor = growinter.getInterpolation(Math.max(Math.min(timeSinceVisible, 1000), 0) / 1000f);

                    // Draw background
                    float borderwidth = interpolate(prefs.getInt("aspi.borderlight.bordersize", 20), prefs.getInt("aspi.borderlight.bordersize", 20), animationProgress()) * growFactor;
                    // CLEAR resets the previous frame to transparent instead of painting over it.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (backgroundBitmap != null && prefs.getBoolean("aspi.borderlight.enableimage", false)) {
                        // Each setting is stored as locked and unlocked percentages, selected by
                        // animationProgress, which is 0 when locked and 1 when unlocked.
                        // Desaturation becomes saturation, so 30 gives 0.7.
                        float imageOpacity = interpolate(prefs.getInt("aspi.borderlight.imagevisibilitylocked", 100) / 100f, prefs.getInt("aspi.borderlight.imagevisibilityunlocked", 100) / 100f, animationProgress());
                        float saturation = interpolate(1 - prefs.getInt("aspi.borderlight.imagedesaturationlocked", 0) / 100f, 1 - prefs.getInt("aspi.borderlight.imagedesaturationunlocked", 0) / 100f, animationProgress());

                        // setSaturation resets the whole matrix, so the postConcat below does not
                        // pile up across frames.
                        saturationMatrix.setSaturation(saturation);
                        // Only RGB is scaled and alpha stays 1, so lower visibility darkens the
                        // image toward black rather than making it transparent; a visibility of 40
                        // multiplies RGB by 0.4.
                        scaleMatrix.setScale(imageOpacity, imageOpacity, imageOpacity, 1);
                        saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                        imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));

                        if (prefs.getBoolean("aspi.borderlight.imagefillscreen", true)) {
                            // Draw scaled background image to fill screen
                            Rect source;

                            // Despite the names, these are width and height scale factors against
                            // the portrait size the image is drawn in; the larger one fills the
                            // screen and the overflow on the other axis is cropped evenly. For
                            // example, 1080x2340 over a 1000x1000 bitmap takes the else branch,
                            // offset ≈269, source 462x1000.
                            float bitmapRatio = (float) width / backgroundBitmap.getWidth();
                            float screenRatio = (float) height / backgroundBitmap.getHeight();

                            if (bitmapRatio > screenRatio) {
                                // For example, 1080x1920 over a 500x1500 bitmap gives factors 2.16
                                // and 1.28, an offset of 305 and a 500x890 source, matching the
                                // screen's shape.
                                int bitmapOffset = (int) ((1 - (screenRatio / bitmapRatio)) / 2 * backgroundBitmap.getHeight());
                                source = new Rect(0, bitmapOffset, backgroundBitmap.getWidth(), backgroundBitmap.getHeight() - bitmapOffset);
                            } else {
                                int bitmapOffset = (int) ((1 - (bitmapRatio / screenRatio)) / 2 * backgroundBitmap.getWidth());
                                source = new Rect(bitmapOffset, 0, backgroundBitmap.getWidth() - bitmapOffset, backgroundBitmap.getHeight());
                            }

                            canvas.drawBitmap(backgroundBitmap, source, canvas.getClipBounds(), imagePaint);
                        } else {
                            // Draw original size background image
                            canvas.drawBitmap(backgroundBitmap, (width - backgroundBitmap.getWidth()) / 2f, (height - backgroundBitmap.getHeight()) / 2f, imagePaint);
                        }
                    }

                    // Draw lighting
                    double linacc = timeSinceVisible;
                    // Degrees of rotation are milliseconds divided by (21 - cyclespeed)^1.3. The
                    // default 10 gives about 22.6 ms per degree, one turn in roughly 8 s; 20 gives
                    // 1 ms per degree, one turn in 0.36 s.
                    double cacc = Math.pow((21f - prefs.getInt("aspi.borderlight.cyclespeed", 10)), 1.3);

                    Matrix rotationMatrix = new Matrix();
                    // Turning the gradient's local matrix about the screen centre moves the colors
                    // around the border while the path stays fixed.
                    rotationMatrix.preRotate((float) (linacc / cacc), width / 2f, height / 2f);

                    // Colors changed
                    if (colorsChanged) {
                        // The rebuild runs here on the drawing thread under the engine lock; the
                        // listener only raises the flag.
                        colorsChanged = false;
                        updateSweepGradient();
                    }
                    sweepGradient.setLocalMatrix(rotationMatrix);
                    // At growFactor 0 the width is 0, which Android strokes as a one-pixel
                    // hairline, so the next test skips the stroke until the width is positive.
                    strokePaint.setStrokeWidth(borderwidth);

                    // Set stroke width and draw path
                    if (borderwidth > 0.001f)
                        canvas.drawPath(borderPath, strokePaint);
                    // Drawn after the stroke, the inverse-filled mask paints black over everything
                    // outside the outline: the rounded corners, the notch and the outer half of
                    // the stroke.
                    canvas.drawPath(maskPath, prefs.getBoolean("aspi.borderlight.showconfighelp", false) ? helpMaskPaint : maskPaint);

                    // Push frame
                    LightingEngine.this.surfaceHolder.getSurface().unlockCanvasAndPost(canvas);

                    // Schedule next frame draw
                    LightingEngine.this.handler.post(LightingEngine.this.drawLoop);
                }
            }
        }

        /**
         * Geometry keys rebuild both paths. A hasnewimage flag turned true is reset and the image
         * reloaded. A color change is deferred to the next frame through colorsChanged.
         */
        public class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("aspi.borderlight.enablenotch") || key.equals("aspi.borderlight.radiustop") || key.equals("aspi.borderlight.radiusbottom") || key.equals("aspi.borderlight.notchheight") ||
                        key.equals("aspi.borderlight.notchmiddlewidth") || key.equals("aspi.borderlight.notchsideswidth") || key.equals("aspi.borderlight.notchsideweighthbottom") ||
                        key.equals("aspi.borderlight.notchsideweighthtop") || key.equals("aspi.borderlight.notchsideweightvbottom") || key.equals("aspi.borderlight.notchsideweightvtop")) {
                    synchronized (this) {
                        buildBorderPath();
                    }
                } else if (key.equals("aspi.borderlight.hasnewimage") && prefs.getBoolean("aspi.borderlight.hasnewimage", false)) {
                    synchronized (this) {
                        // Resetting the flag fires this listener again, but with false the branch
                        // is skipped, so each true write causes one reload.
                        prefs.edit().putBoolean("aspi.borderlight.hasnewimage", false).apply();
                        loadBackgroundImage();
                    }
                } else if (key.equals("aspi.borderlight.colors")) {
                    synchronized (this) {
                        colorsChanged = true;
                    }
                }
            }
        }

        /**
         * Cached dimensions of the screen
         */
        public int width;
        public int height;
        /**
         * width and height always hold portrait dimensions, swapped in by onSurfaceChanged in
         * landscape; this flag tells frames to rotate the canvas.
         */
        public boolean landscape;
        /**
         * Bitmaps
         */
        public Bitmap backgroundBitmap;
        /**
         * Display
         */
        public SurfaceHolder surfaceHolder;
        /**
         * Created with no arguments, the Handler uses the looper of the thread that builds the
         * engine, and frames run there.
         */
        public Handler handler = new Handler();
        public boolean visible;
        /**
         * Paints
         */
        public Paint maskPaint;
        public Paint helpMaskPaint;
        public Paint strokePaint;
        public Paint imagePaint;
        /**
         * Color interpolator
         */
        public SweepGradient sweepGradient;
        /**
         * Border outline and the mask outside it
         */
        public Path borderPath;
        public Path maskPath;
        /**
         * Keyguard
         */
        public boolean locked;
        /**
         * Set only in onVisibilityChanged; true when the wallpaper appeared already unlocked,
         * which makes animationProgress return 1 at once.
         */
        public boolean unlocked;
        /**
         * Animation time
         */
        public long hiddenAtNanos = 0;
        /**
         * hiddenAtNanos lets a short hide keep visibleSinceNanos, which drives the grow-in and
         * rotation; unlockedAtNanos drives the locked-to-unlocked fade.
         */
        public long visibleSinceNanos = 0;
        public long unlockedAtNanos = 0;
        /**
         * Image matrices
         */
        public ColorMatrix saturationMatrix;
        public ColorMatrix scaleMatrix;
        /**
         * Color changing
         */
        public boolean colorsChanged = false;
        /**
         * Preferences
         */
        public SharedPreferences prefs;
        public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
        /**
         * Draw loop
         */
        public Runnable drawLoop = new FrameRunnable();

        /**
         * Callers pass the locked value as i, the unlocked value as s and animationProgress as t.
         */
        public final float interpolate(float i, float s, float t) {
            return InterpolationUtils.interpolate(s, i, t, i);
        }

        /**
         * Traces the outline counterclockwise in portrait coordinates, one pixel beyond each
         * screen edge, from the right edge below the top-right corner. It runs left along the top
         * with an optional notch, down the left edge, right along the bottom and back up the right
         * edge. Top corners use radiustop and bottom corners radiusbottom, each drawn as a
         * quadratic curve.
         */
        public void buildBorderPath() {
            float radiusTop = prefs.getInt("aspi.borderlight.radiustop", 30);
            float radiusBottom = prefs.getInt("aspi.borderlight.radiusbottom", 30);
            // The preference holds half the flat notch width, so the default 88 gives 176.
            float notchMiddleWidth = prefs.getInt("aspi.borderlight.notchmiddlewidth", 88) * 2;

            float insetnw = width + 2;
            float insetnh = height + 2;
            // w is the straight run of the top edge between the two top corners.
            float w = insetnw - (radiusTop + radiusTop);

            borderPath = new Path();
            borderPath.moveTo(insetnw - 1, -1 + radiusTop);
            borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
            float middle;
            if (!landscape && prefs.getBoolean("aspi.borderlight.enablenotch", false)) {
                float notchHeight = prefs.getInt("aspi.borderlight.notchheight", 80);
                float notchSideWidth = prefs.getInt("aspi.borderlight.notchsideswidth", 92);
                float notchSideShapeTop = prefs.getInt("aspi.borderlight.notchsideweighthtop", 43) / 100f * notchSideWidth;
                // Vertical side weight of the notch curves is fixed at zero
                float notchSideWeightV = notchHeight * 0f;
                float notchSideShapeBottom = prefs.getInt("aspi.borderlight.notchsideweighthbottom", 98) / 100f * notchSideWidth;
                // The top edge splits as middle + side + flat + side + middle = w. With width 1080
                // and defaults, w = 1022 and middle = -331: 331 px straight, a 92 px curve down 80
                // px, 176 px flat, a 92 px curve back up, then 331 px.
                middle = -((w - (notchSideWidth * 2 + notchMiddleWidth)) / 2);
                borderPath.rLineTo(middle, 0);
                // The two curves mirror each other. The side width scaled by the top and bottom
                // weight percentages moves the control points sideways; with defaults these are
                // about 39.6 and 90.2 of 92.
                borderPath.rCubicTo(-notchSideShapeTop, notchSideWeightV, notchSideShapeBottom - notchSideWidth, -notchSideWeightV + notchHeight, -notchSideWidth, notchHeight);
                borderPath.rLineTo(-notchMiddleWidth, 0);
                borderPath.rCubicTo(-notchSideShapeBottom, -notchSideWeightV, notchSideShapeTop - notchSideWidth, notchSideWeightV - notchHeight, -notchSideWidth, -notchHeight);
            } else
                middle = -w;
            borderPath.rLineTo(middle, 0);
            borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            // h is the straight length of the left and right edges; climbing -h on the right edge
            // brings the path back to its start before close().
            float h = insetnh - (radiusTop + radiusBottom);
            borderPath.rLineTo(0, h);
            borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            borderPath.rLineTo(insetnw - (radiusBottom + radiusBottom), 0);
            borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
            borderPath.rLineTo(0, -h);
            borderPath.close();

            // Same outline with an inverse even-odd fill, so filling it covers only what lies
            // outside the outline.
            maskPath = new Path(borderPath);
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Appends the first color so the sweep meets itself without a seam at 360 degrees, turning
         * [red, green, blue] into [red, green, blue, red]; null positions space them evenly.
         * colors[0] needs at least one color. The centre uses width and height, so they must
         * already be set.
         */
        public final void updateSweepGradient() {
            int[] colors = MainFragment.loadColors(getApplicationContext());
            int[] loop = new int[colors.length + 1];
            System.arraycopy(colors, 0, loop, 0, colors.length);
            loop[loop.length - 1] = colors[0];
            sweepGradient = new SweepGradient(width / 2f, height / 2f, loop, null);

            strokePaint.setShader(sweepGradient);
        }

        /**
         * Animation stuff
         */
        public final float animationProgress() {
            // Returns 0 while locked. Otherwise it is the time since unlock over a fade length:
            // 120 ms if the wallpaper had been visible under 200 ms before the unlock, else 500
            // ms. For example, unlocked 300 ms ago after 2 s visible gives 0.6.
            if (locked) return 0f;
            if (unlocked) return 1f;

            long visibleForNs = unlockedAtNanos - visibleSinceNanos;
            long visibleSinceMs = (System.nanoTime() - unlockedAtNanos) / 1000000L;

            float time;
            if (visibleForNs < 200000000L)
                time = visibleSinceMs / 120f;
            else
                time = visibleSinceMs / 500f;

            return Math.min(1, time);
        }

        /**
         * Only the locked-to-unlocked transition records unlockedAtNanos, so each unlock starts
         * one fade.
         */
        public final void checkKeyguard() {
            KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
            if (isLocked) {
                locked = true;
            } else if (locked) {
                locked = false;
                unlockedAtNanos = System.nanoTime();
            }
        }

        // Lifecycle
        @Nullable
        @Override
        public WallpaperColors onComputeColors() {
            // Colors reported to the system come from the launcher icon rather than the drawn
            // frame; before API 27 none are reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            return null;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops the queued frame and the preference callbacks so neither runs against a
            // destroyed engine.
            handler.removeCallbacks(drawLoop);
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // Cache/check screen dimensions
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the incoming values are swapped so width and height stay portrait.
                this.width = height;
                this.height = width;
                landscape = true;
            } else {
                this.width = width;
                this.height = height;
                landscape = false;
            }

            // Everything from here is rebuilt on each surface change, since the gradient and path
            // depend on the new dimensions.
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(Color.BLACK);

            helpMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            helpMaskPaint.setStyle(Paint.Style.FILL);
            helpMaskPaint.setColor(Color.BLACK);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.WHITE);

            imagePaint = new Paint();
            imagePaint.setColor(Color.WHITE);
            imagePaint.setFilterBitmap(true);

            saturationMatrix = new ColorMatrix();
            scaleMatrix = new ColorMatrix();
            saturationMatrix.postConcat(scaleMatrix);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(saturationMatrix);
            imagePaint.setColorFilter(filter);

            // Generate initial gradient
            updateSweepGradient();

            prefs = getSharedPreferences("aspi.borderlight", MODE_PRIVATE);
            // Removing the previous listener first keeps repeated surface changes from stacking
            // registrations.
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
            prefs.registerOnSharedPreferenceChangeListener(prefsListener = new PreferenceListener());

            // Comes after prefs is assigned because it reads the geometry preferences.
            buildBorderPath();
            loadBackgroundImage();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            LightingEngine.this.visible = visible;
            long nanoTime = System.nanoTime();
            if (visible) {
                // A hide shorter than 100 ms keeps the old visibleSinceNanos, so a brief flicker
                // does not restart the grow-in or rotation.
                if (nanoTime - hiddenAtNanos > 100000000L) {
                    visibleSinceNanos = System.nanoTime();
                }
                checkKeyguard();
                // Fixed per show: appearing unlocked skips the fade, while appearing locked lets a
                // later unlock animate.
                unlocked = !locked;
                if (unlocked)
                    unlockedAtNanos = 0;
                handler.post(drawLoop);
            } else {
                hiddenAtNanos = nanoTime;
                // A frame already mid-draw still posts one more, which returns at once because
                // visible is false.
                handler.removeCallbacks(drawLoop);
            }
        }
    }
}
