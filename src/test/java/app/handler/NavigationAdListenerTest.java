package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;
import com.talrivo.borderlightlivewallpaper.activity.MainActivity;
import com.talrivo.borderlightlivewallpaper.activity.StartActivity;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The test plays the ad SDK (an interstitial closed, an app-open ad loaded and closed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationAdListenerTest {
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    void closeAd(Activity shownOver, int retryCount) {
        MyApplication.foregroundActivity = shownOver;
        MyApplication.retryCount = retryCount;
        new NavigationAdListener(app.new NavigationHandler()).onAdDismissedFullScreenContent();
    }

    @Test
    public void interstitialCloseOpensMainFinishesOrSavesCrop() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        closeAd(start, 100);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(start.isFinishing());
        closeAd(start, 101);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        File picked = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(new int[]{0xff00ff00, 0xff0000ff}, 2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, new Intent().putExtra("background", picked.getPath())).setup().get();
        CropImageActivity.cropView.setRotatedDegrees(90);
        closeAd(crop, 102);
        for (int i = 0; !crop.isFinishing() && i < 200; i++) {
            Thread.sleep(25); // the task's background step runs on a thread of its own
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(crop.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "bg.png").getPath());
        assertTrue(saved.sameAs(CropImageActivity.cropView.getCroppedImage()));
        assertTrue(saved.getHeight() > saved.getWidth()); // saved turned
        SharedPreferences prefs = app.getSharedPreferences("aspi.borderlight", 0);
        assertTrue(prefs.getBoolean("aspi.borderlight.enableimage", false));
        assertTrue(prefs.getBoolean("aspi.borderlight.hasnewimage", false) && prefs.getBoolean("aspi.borderlight.hasnewimage2", false));
    }

    @Test
    public void foregroundAsksForAppOpenAdThenShowsLoadedOne() {
        // The system installs the manifest's providers before the app runs; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        assertNull(app.appOpenAdManager.appOpenAd); // asked for one, the SDK had none
        assertFalse(app.appOpenAdManager.isShowingAd);
        toBackground(first);

        Activity[] shownOn = new Activity[1];
        FullScreenContentCallback[] closer = new FullScreenContentCallback[1];
        app.appOpenAdManager.appOpenAd = new AppOpenAd() { // the SDK has loaded one meanwhile
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                closer[0] = callback;
            }

            @Override
            public void show(Activity activity) {
                shownOn[0] = activity;
            }
        };
        ActivityController<StartActivity> second = Robolectric.buildActivity(StartActivity.class).setup();
        assertSame(second.get(), shownOn[0]);
        assertTrue(app.appOpenAdManager.isShowingAd);
        closer[0].onAdDismissedFullScreenContent();
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        toBackground(second);
    }

    /** The process goes to the background once its last screen stops (after the lifecycle's delay). */
    void toBackground(ActivityController<StartActivity> screen) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }
}
