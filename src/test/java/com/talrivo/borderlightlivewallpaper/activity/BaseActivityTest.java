package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrivo.border.lightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Set;

/** J22 the in-app preview behind a screen; the test plays the surface host of surface_view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {
    static final int GREEN = 0xff00ff00, RED = 0xffff0000, BLUE = 0xff0000ff, YELLOW = 0xffffff00;
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("aspi.borderlight", 0);
    final ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
    final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? reader.getSurface() : null);

    void background(int color) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bg.png"))) {
            Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
    public void mainScreenPreviewDrawsFramesAndReloadsImage() throws Exception {
        prefs.edit().putString("aspi.borderlight.colors", "ff00ff00").putBoolean("aspi.borderlight.enableimage", true).commit();
        background(BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<SurfaceHolder.Callback> callbacks = shadowOf((SurfaceView) main.findViewById(R.id.surface_view)).getFakeSurfaceHolder().getCallbacks();
        for (int i = 0; callbacks.isEmpty() && i < 200; i++)
            Thread.sleep(25); // the screen registers its callback from a thread of its own
        assertEquals(1, callbacks.size());
        SurfaceHolder.Callback surface = callbacks.iterator().next();
        surface.surfaceCreated(holder);
        surface.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        Thread.sleep(1500); // the grow-in runs on System.nanoTime, which Robolectric's clock does not move
        assertArrayEquals(new int[]{GREEN, GREEN, BLUE}, frame(3, 400, 240, 3, 240, 400));

        background(YELLOW);
        prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", true).putString("aspi.borderlight.colors", "ffff0000").commit();
        assertArrayEquals(new int[]{RED, YELLOW}, frame(3, 400, 240, 400));
        assertFalse(prefs.getBoolean("aspi.borderlight.hasnewimage2", true));

        surface.surfaceDestroyed(holder);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
