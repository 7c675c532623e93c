package com.talrivo.borderlightlivewallpaper.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;

/** The live wallpaper's frames, the in-app preview and the auto start; the test plays the
 * wallpaper host, the surface host and the system. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeLightingServiceTest {
    static final int G = 0xff00ff00, R = 0xffff0000, B = 0xff0000ff, Y = 0xffffff00, MASK = 0xff000000;
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("aspi.borderlight", 0);
    ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
    Bitmap software; // the buffer behind the holder's software canvas
    final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? reader.getSurface()
                    : m.getName().equals("lockCanvas") ? lockSoftware() : null);

    /** The surface's software canvas, as the host's holder locks it, drawing into a buffer of the surface's size. */
    Canvas lockSoftware() {
        Canvas canvas = reader.getSurface().lockCanvas(null);
        canvas.setBitmap(software = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888));
        return canvas;
    }

    void background(int color) throws Exception {
        background(Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888));
    }

    void background(Bitmap image) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bg.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    WallpaperService.Engine engine(int width, int height) {
        WallpaperService.Engine engine = Robolectric.setupService(EdgeLightingService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Starts the main screen and plays the host of its surface_view. */
    SurfaceHolder.Callback preview(int width, int height) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<SurfaceHolder.Callback> callbacks = shadowOf((SurfaceView) main.findViewById(com.talrivo.border.lightwallpaper.R.id.surface_view)).getFakeSurfaceHolder().getCallbacks();
        for (int i = 0; callbacks.isEmpty() && i < 200; i++)
            Thread.sleep(25); // the screen registers its callback from a thread of its own
        assertEquals(1, callbacks.size());
        SurfaceHolder.Callback surface = callbacks.iterator().next();
        surface.surfaceCreated(holder);
        surface.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        return surface;
    }

    /** Lets the loop draw its next frame and returns the colours (ARGB) at the points x0, y0, x1, y1... */
    int[] frame(int... xy) {
        ShadowLooper.runMainLooperOneTask();
        Image img = reader.acquireNextImage();
        ByteBuffer b = img.getPlanes()[0].getBuffer();
        int[] c = new int[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            int o = xy[2 * i + 1] * img.getPlanes()[0].getRowStride() + xy[2 * i] * 4; // bytes B, G, R, A
            c[i] = (b.get(o + 3) & 255) << 24 | (b.get(o + 2) & 255) << 16 | (b.get(o + 1) & 255) << 8 | (b.get(o) & 255);
        }
        img.close();
        return c;
    }

    @Test
    public void framesDrawStoredBorderOverImageAndFollowSettings() throws Exception {
        prefs.edit().putString("aspi.borderlight.colors", "ff00ff00").putBoolean("aspi.borderlight.enableimage", true).commit();
        background(B);
        WallpaperService.Engine engine = engine(480, 800);
        Thread.sleep(1500); // the grow-in runs on System.nanoTime, which Robolectric's clock does not move
        // Border 20 px (about 9 inside) at the edges in the stored colour, the image inside, no notch.
        assertArrayEquals(new int[]{G, G, G, B, B, B}, frame(3, 400, 476, 400, 240, 3, 20, 400, 240, 400, 240, 84));

        prefs.edit().putString("aspi.borderlight.colors", "ffff0000").putInt("aspi.borderlight.bordersize", 60)
                .putBoolean("aspi.borderlight.enablenotch", true).commit();
        // New colour, 60 px border, the notch at the top centre: masked above, border below it.
        assertArrayEquals(new int[]{R, R, MASK, R, B}, frame(3, 400, 20, 400, 240, 3, 240, 84, 240, 400));

        background(Y);
        prefs.edit().putBoolean("aspi.borderlight.hasnewimage", true).commit();
        assertArrayEquals(new int[]{Y}, frame(240, 400));
        assertFalse(prefs.getBoolean("aspi.borderlight.hasnewimage", true));
        prefs.edit().putBoolean("aspi.borderlight.enableimage", false).commit();
        assertArrayEquals(new int[]{R, 0}, frame(3, 400, 240, 400));

        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The in-app preview behind a screen; the test plays the surface host of surface_view. */
    @Test
    public void mainScreenPreviewDrawsFramesAndReloadsImage() throws Exception {
        prefs.edit().putString("aspi.borderlight.colors", "ff00ff00").putBoolean("aspi.borderlight.enableimage", true).commit();
        background(B);
        SurfaceHolder.Callback surface = preview(480, 800);
        Thread.sleep(1500); // the grow-in runs on System.nanoTime, which Robolectric's clock does not move
        assertArrayEquals(new int[]{G, G, B}, frame(3, 400, 240, 3, 240, 400));

        background(Y);
        prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", true).putString("aspi.borderlight.colors", "ffff0000").commit();
        assertArrayEquals(new int[]{R, Y}, frame(3, 400, 240, 400));
        assertFalse(prefs.getBoolean("aspi.borderlight.hasnewimage2", true));

        surface.surfaceDestroyed(holder);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Below API 23 there is no hardware canvas: the wallpaper and the preview draw on the holder's. */
    @Test
    public void framesBelowApi23DrawOnTheSoftwareCanvas() throws Exception {
        prefs.edit().putBoolean("aspi.borderlight.enableimage", true).commit();
        background(B);
        WallpaperService.Engine engine = engine(480, 800);
        assertEquals(B, softwareFrame(240, 400));
        engine.onVisibilityChanged(false);
        preview(480, 800);
        assertEquals(B, softwareFrame(240, 400));
    }

    /** Lets the loop draw its next frame as below API 23 and returns the colour at x, y. */
    int softwareFrame(int x, int y) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            ShadowLooper.runMainLooperOneTask();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        reader.acquireNextImage().close();
        return software.getPixel(x, y);
    }

    /** In landscape the upright image fills the turned screen whole: crop and drawing both use the portrait size. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeFramesFillTheScreenWithTheWholeImage() throws Exception {
        reader = ImageReader.newInstance(800, 480, PixelFormat.RGBA_8888, 2);
        prefs.edit().putBoolean("aspi.borderlight.enableimage", true).commit();
        // Portrait in shape as the screen upright (3:5), its top fifth yellow and the rest blue.
        int[] image = new int[15];
        Arrays.fill(image, B);
        Arrays.fill(image, 0, 3, Y);
        background(Bitmap.createBitmap(image, 3, 5, Bitmap.Config.ARGB_8888));
        // Upright (240, 40) and (240, 700) lie at (40, 240) and (700, 240) on the turned surface.
        WallpaperService.Engine engine = engine(800, 480);
        assertArrayEquals(new int[]{Y, B}, frame(40, 240, 700, 240));
        engine.onVisibilityChanged(false);
        preview(800, 480);
        assertArrayEquals(new int[]{Y, B}, frame(40, 240, 700, 240));
    }

    @Test
    public void bootBroadcastOpensChooserForTheWallpaperInNewTask() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, EdgeLightingService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
