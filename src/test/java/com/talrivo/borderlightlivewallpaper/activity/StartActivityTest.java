/*
 * Drives the start screen under Robolectric: each test launches the activity fresh with no
 * interstitial ad loaded and the ad counter at zero. It then clicks buttons or popup items and
 * reads back the activity the screen tried to start, the latest toast or the latest dialog. Back
 * presses are sent as a key-down/up pair, and the main looper is idled so the dialog appears.
 * Whether back shows the rating dialog or the exit dialog depends on a boolean stored in the
 * slideshow_pref preferences. Two cases turn on activity checking to see the toasts shown when no
 * app can handle a link.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The start screen's start, menu, more and back (rating / exit dialogs). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    StartActivity act;

    @Before
    public void launch() {
        // The ad and retry fields on MyApplication are static, so they outlive a single test. They
        // are reset before the activity is built so each test starts from the same ad state.
        MyApplication.interstitialAd = null;
        MyApplication.maxRetries = 0;
        act = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Removes and returns the oldest activity start the shadow recorded, or null when none is
     * left. Each call consumes one intent, so asserting null afterwards proves nothing else was
     * started.
     */
    Intent next() {
        return shadowOf(act).getNextStartedActivity();
    }

    void assertMainOpened() {
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The store link is the rate_us_url string with the package name appended. Both the more
     * button and a high rating are expected to open it.
     */
    String store() {
        return app.getString(R.string.rate_us_url) + app.getPackageName();
    }

    /**
     * With no ad loaded, every press goes straight to the main screen and maxRetries stays 0, so
     * no press is held back waiting for an ad.
     */
    @Test
    public void startOpensMainAtOnceWithoutAd() {
        act.findViewById(R.id.start).performClick();
        assertMainOpened();
        assertEquals(0, MyApplication.maxRetries);
        act.findViewById(R.id.start).performClick();
        assertMainOpened();
    }

    @Test
    public void startAlternatesAdAndMainWhenAdLoaded() {
        final Activity[] shownOn = {null};
        // The fake ad only records which activity it was shown on. Its callback setter ignores the
        // callback, so no dismissal path runs and nothing is started after the show.
        MyApplication.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) { }
            public void show(Activity activity) { shownOn[0] = activity; }
        };
        // The first press shows the ad on this activity, records it as foregroundActivity, sets
        // retryCount to 100 and maxRetries to 1, and starts nothing. The second press opens main
        // and resets maxRetries to 0. The third press shows the ad again, so presses alternate
        // between ad and main.
        act.findViewById(R.id.start).performClick();
        assertSame(act, shownOn[0]);
        assertSame(act, MyApplication.foregroundActivity);
        assertEquals(100, MyApplication.retryCount);
        assertEquals(1, MyApplication.maxRetries);
        assertNull(next());
        shownOn[0] = null;
        act.findViewById(R.id.start).performClick();
        assertMainOpened();
        assertNull(shownOn[0]);
        assertEquals(0, MyApplication.maxRetries);
        act.findViewById(R.id.start).performClick();
        assertSame(act, shownOn[0]);
        assertNull(next());
    }

    /**
     * Opens the popup from the menuu button and passes the chosen item straight to its click
     * listener. It returns whether the listener consumed the click.
     */
    boolean pickMenu(int id) {
        act.findViewById(R.id.menuu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    @Test
    public void menuOpensPrivacyPolicyAndShareChooser() {
        assertTrue(pickMenu(R.id.Privacy_Policy));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.privacyPolicy), view.getDataString());

        // Sharing wraps an ACTION_SEND of plain text (share_msg plus the package name) in a
        // chooser, so the real intent is read from the chooser's EXTRA_INTENT.
        assertTrue(pickMenu(R.id.share_app));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.share_msg) + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // No browser: the user is told.
        shadowOf(app).checkActivities(true);
        assertTrue(pickMenu(R.id.Privacy_Policy));
        assertNull(next());
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensStorePageOrToastsWithoutStore() {
        act.findViewById(R.id.more).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store(), view.getDataString());

        // With activity checking on, Robolectric refuses to start any intent that no activity
        // resolves. The store intent therefore fails, and a toast is expected instead of a started
        // activity.
        shadowOf(app).checkActivities(true);
        act.findViewById(R.id.more).performClick();
        assertNull(next());
        assertEquals("You don't have Google Play Store installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a full back press, down then up, and runs the main looper so any posted dialog shows.
     * It asserts the latest dialog is showing, so a caller fails here if no dialog opened.
     */
    Dialog back() {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Maps a 1-based star number to its view id. An n outside 1..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    ImageView star(Dialog d, int n) {
        int[] ids = {R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5};
        return d.findViewById(ids[n - 1]);
    }

    /**
     * A single ACTION_DOWN at (5, 5) inside the star is the whole touch. The dialog is expected to
     * react on the down event alone, with no up.
     */
    void touch(Dialog d, int n) {
        star(d, n).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The rating flag is pref_key_rate in the slideshow_pref file. It reads false until a rating
     * has been submitted.
     */
    boolean rated() {
        return app.getSharedPreferences("slideshow_pref", 0).getBoolean("pref_key_rate", false);
    }

    @Test
    public void backBeforeRatingShowsRatingDialogAndLowRatingThanks() {
        Dialog d = back();
        // A filled star is recognised by sharing the star_filled drawable's constant state.
        // Touching stars from 5 down to 1 checks that star n fills stars 1..n and empties the
        // rest, including when the rating goes down. For example, after touching 3, stars 1-3 are
        // filled and 4-5 are empty.
        Object filled = app.getDrawable(R.drawable.star_filled).getConstantState();
        for (int n = 5; n >= 1; n--) {
            touch(d, n);
            for (int i = 1; i <= 5; i++) {
                assertEquals("star " + i + " after touching " + n, i <= n,
                        star(d, i).getDrawable().getConstantState() == filled);
            }
        }
        // Submit with no star: the dialog stays and asks for a rating.
        Dialog fresh = back();
        click(fresh, R.id.btnSubmit);
        assertTrue(fresh.isShowing());
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        assertFalse(rated());

        // A rating of 2 counts as low. Submit closes the dialog with a thanks toast and sets the
        // flag, but it opens nothing and leaves the activity running.
        touch(fresh, 2);
        click(fresh, R.id.btnSubmit);
        assertFalse(fresh.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(rated());
        assertNull(next());
        assertFalse(act.isFinishing());
    }

    @Test
    public void highRatingOpensStoreAndLaterLeaves() {
        Dialog d = back();
        // Touching 2 and then 4 leaves 4 as the rating, which counts as high. Submit then opens
        // the store page instead of only thanking.
        touch(d, 2);
        touch(d, 4);
        click(d, R.id.btnSubmit);
        assertFalse(d.isShowing());
        assertEquals(store(), next().getDataString());
        assertTrue(rated());

        // A second rating dialog, closed with later, leaves the app.
        app.getSharedPreferences("slideshow_pref", 0).edit().clear().commit();
        Dialog later = back();
        click(later, R.id.btnLater);
        assertFalse(later.isShowing());
        assertTrue(act.isFinishing());
        // Leaving through later stores no rating.
        assertFalse(rated());
    }

    @Test
    public void onceRatedBackShowsExitDialog() {
        // With the flag already set, back shows the exit dialog, which has no stars. It reuses the
        // btnLater and btnSubmit ids: later keeps the activity, and submit finishes it.
        app.getSharedPreferences("slideshow_pref", 0).edit().putBoolean("pref_key_rate", true).commit();
        Dialog exit = back();
        assertNull(exit.findViewById(R.id.ivStar1));
        click(exit, R.id.btnLater);
        assertFalse(exit.isShowing());
        assertFalse(act.isFinishing());

        Dialog again = back();
        click(again, R.id.btnSubmit);
        assertFalse(again.isShowing());
        assertTrue(act.isFinishing());
    }
}
