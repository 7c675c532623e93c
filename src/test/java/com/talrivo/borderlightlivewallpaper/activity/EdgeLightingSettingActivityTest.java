/*
 * Robolectric tests for the border settings screen. Each test seeds the "aspi.borderlight"
 * preferences, builds the activity through ctl or start, then drives its seek bars, notch switch,
 * colour swatches, apply button and back button, and checks both the views and what ends up
 * stored. Colours are read back by drawing a view into a bitmap under native graphics and sampling
 * its centre pixel. Colour choices go through pick, which finds the picker inside the latest
 * dialog, taps it and presses a dialog button. The tests assume empty preferences at start, which
 * Robolectric provides for each test.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SeekBar;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Border shape, colours, apply and back on EdgeLightingSettingActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeLightingSettingActivityTest {
    /**
     * Prefix added to every preference key checked here; "selectedBorder" is the one key read
     * without it.
     */
    static final String P = "aspi.borderlight.";
    /**
     * SHAPE and KEYS are parallel arrays: the bar at SHAPE[k] must persist under P + KEYS[k], so
     * both must keep the same order and length of seven.
     */
    static final int[] SHAPE = {R.id.sb_radius_top, R.id.sb_radius_bottom, R.id.seekbar_notch_height,
            R.id.seekbar_notch_center_width, R.id.seekbar_notch_sides_width, R.id.seekbar_notch_width_top,
            R.id.seekbar_notch_width_bottom};
    static final String[] KEYS = {"radiustop", "radiusbottom", "notchheight", "notchmiddlewidth",
            "notchsideswidth", "notchsideweighthtop", "notchsideweighthbottom"};

    /**
     * The file name is the key prefix without its trailing dot; mode 0 is private mode.
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("aspi.borderlight", 0);
    }

    EdgeLightingSettingActivity start() {
        return ctl().get();
    }

    /**
     * setup runs the activity through create, start, resume and visible; callers that later pause
     * and resume keep the controller, while start keeps only the activity.
     */
    ActivityController<EdgeLightingSettingActivity> ctl() {
        return Robolectric.buildActivity(EdgeLightingSettingActivity.class).setup();
    }

    /**
     * Needs a laid-out view, since createBitmap rejects a zero width or height, and native
     * graphics mode, so that the drawn pixels are real; the centre pixel is taken as the view's
     * tint.
     */
    int tint(EdgeLightingSettingActivity a, int id) {
        View v = a.findViewById(id);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void j13_barsStartAtStoredOrDefaultAndStoreWhatIsSet_notchSwitch_configHelpWhileDragging() {
        // Only radiustop and cyclespeed are stored, so the other bars must come up at the screen's
        // own defaults.
        prefs().edit().putInt(P + "radiustop", 55).putInt(P + "cyclespeed", 7).commit();
        EdgeLightingSettingActivity a = start();
        // Index 0 is the stored 55; the rest are defaults, for example notchheight starts at 80.
        int[] expected = {55, 30, 80, 88, 92, 43, 98};
        for (int k = 0; k < SHAPE.length; k++) {
            SeekBar bar = a.findViewById(SHAPE[k]);
            assertEquals(KEYS[k], expected[k], bar.getProgress());
            // A programmatic setProgress still reaches the listener, and the new value is stored
            // at once, e.g. radiustop 55 becomes 56.
            bar.setProgress(expected[k] + 1);
            assertEquals(KEYS[k], expected[k] + 1, prefs().getInt(P + KEYS[k], -1));
            // The listener is taken from the shadow to fake a touch drag: start must switch
            // showconfighelp on and stop must switch it off again.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            assertTrue(prefs().getBoolean(P + "showconfighelp", false));
            drag.onStopTrackingTouch(bar);
            assertFalse(prefs().getBoolean(P + "showconfighelp", true));
        }
        SeekBar speed = a.findViewById(R.id.sb_speed), size = a.findViewById(R.id.sb_size);
        assertEquals(7, speed.getProgress());
        // bordersize has nothing stored, so the default 20 is expected.
        assertEquals(20, size.getProgress());
        speed.setProgress(15);
        size.setProgress(60);
        assertEquals(15, prefs().getInt(P + "cyclespeed", -1));
        assertEquals(60, prefs().getInt(P + "bordersize", -1));

        View notch = a.findViewById(R.id.ll_enable_notch), space = a.findViewById(R.id.notch_ly_space);
        View sw = a.findViewById(R.id.sw_enable_notch_shape);
        // enablenotch is unset, so the notch panel starts hidden.
        assertEquals(View.GONE, notch.getVisibility());
        // Each click flips the switch: the notch panel and the spacer always take opposite
        // visibilities, and the flag is stored on every flip.
        sw.performClick();
        assertEquals(View.VISIBLE, notch.getVisibility());
        assertEquals(View.GONE, space.getVisibility());
        assertTrue(prefs().getBoolean(P + "enablenotch", false));
        sw.performClick();
        assertEquals(View.GONE, notch.getVisibility());
        assertEquals(View.VISIBLE, space.getVisibility());
        assertFalse(prefs().getBoolean(P + "enablenotch", true));
    }

    @Test
    public void j13_storedNotchShownAtStart_restoringBarsWritesNothing_speedDragNoHelp() {
        prefs().edit().putBoolean(P + "enablenotch", true).commit();
        EdgeLightingSettingActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_enable_notch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.notch_ly_space).getVisibility());
        assertTrue(((Checkable) a.findViewById(R.id.sw_enable_notch_shape)).isChecked());
        // Restoring the bars from defaults at start must not write any shape key or the speed key.
        for (String k : KEYS) assertFalse(k, prefs().contains(P + k));
        assertFalse(prefs().contains(P + "cyclespeed"));
        SeekBar speed = a.findViewById(R.id.sb_speed);
        // Unlike the shape bars, a drag on the speed bar leaves the help flag unset.
        shadowOf(speed).getOnSeekBarChangeListener().onStartTrackingTouch(speed);
        assertFalse(prefs().getBoolean(P + "showconfighelp", false));
    }

    @Test
    public void j14_swatchesTintedAndPickedColourStoredAtItsIndex() {
        // Six comma-separated ARGB values, in the order of swatches tv_color1 to tv_color6.
        prefs().edit().putString(P + "colors", "ff112233,ff445566,ff778899,ffaabbcc,ffddeeff,ff000000").commit();
        EdgeLightingSettingActivity a = start();
        int[] swatch = {R.id.tv_color1, R.id.tv_color2, R.id.tv_color3, R.id.tv_color4, R.id.tv_color5, R.id.tv_color6};
        int[] stored = {0xff112233, 0xff445566, 0xff778899, 0xffaabbcc, 0xffddeeff, 0xff000000};
        for (int k = 0; k < 6; k++) assertEquals(stored[k], tint(a, swatch[k]));

        a.findViewById(R.id.tv_color3).performClick();
        // Idling lets the picker dialog opened by the click come up before pick looks for it.
        ShadowLooper.idleMainLooper();
        pick(Dialog.BUTTON_POSITIVE);
        // The tap inside pick is expected to yield 0xff00ff00, which replaces only index 2 of the
        // stored list.
        stored[2] = 0xff00ff00;
        assertEquals(colors(stored), prefs().getString(P + "colors", null));
        assertEquals(0xff00ff00, tint(a, R.id.tv_color3));
    }

    @Test
    public void j14_cancelChangesNothing_resetStoresTheSixDefaultsAndThemeOne() {
        // The theme index is stored too, so that reset can be seen to set it back to 0.
        prefs().edit().putString(P + "colors", "ff112233,ff445566,ff778899,ffaabbcc,ffddeeff,ff000000")
                .putInt("selectedBorder", 5).commit();
        EdgeLightingSettingActivity a = start();
        a.findViewById(R.id.tv_color1).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button closes the dialog and must leave both the stored list and the swatch
        // unchanged.
        Dialog d = pick(Dialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        assertEquals("ff112233,ff445566,ff778899,ffaabbcc,ffddeeff,ff000000", prefs().getString(P + "colors", null));
        assertEquals(0xff112233, tint(a, R.id.tv_color1));

        // Reset writes the six default colours in swatch order and theme index 0, then repaints
        // the swatches, e.g. swatch 1 becomes 0xffff0000.
        a.findViewById(R.id.iv_resetColor).performClick();
        assertEquals("ffff0000,ffff00ff,ff00ffff,ff00ff00,ff0000ff,ffffff00", prefs().getString(P + "colors", null));
        assertEquals(0, prefs().getInt("selectedBorder", -1));
        assertEquals(0xffff0000, tint(a, R.id.tv_color1));
        assertEquals(0xffffff00, tint(a, R.id.tv_color6));
    }

    @Test
    public void j15_applyShowsEnableDialogWhoseSwitchOpensChooser_orApplySuccess_backToMain() throws Exception {
        ActivityController<EdgeLightingSettingActivity> c = ctl();
        EdgeLightingSettingActivity a = c.get();
        // While EdgeLightingService is not the live wallpaper, apply shows a dialog whose switch
        // starts the system live-wallpaper chooser, preset to this service.
        a.findViewById(R.id.iv_apply_border).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.sw_alert).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName ours = new ComponentName(a, EdgeLightingService.class);
        assertEquals(ours, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The shadow WallpaperManager accepts setWallpaperComponent only with this permission
        // granted.
        shadowOf(a.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(a).setWallpaperComponent(ours);
        // Pausing and resuming makes the activity look again; with the service now active, the
        // open dialog is expected to close.
        c.pause().resume();
        assertFalse(d.isShowing());
        a.findViewById(R.id.iv_apply_border).performClick();
        // The second apply opens no new dialog, since the latest is still the old one, and shows
        // the success toast instead.
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertEquals("Apply Success", ShadowToast.getTextOfLatestToast());

        // Back starts MainActivity and finishes this screen.
        a.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Expects the latest dialog to be a showing androidx AlertDialog that holds a ColorPickerView;
     * otherwise find returns null and the touch fails.
     */
    Dialog pick(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View picker = find(d.getWindow().getDecorView(), com.flask.colorpicker.ColorPickerView.class);
        // Taps one third across the picker's top edge, then presses the given button.
        touch(picker, picker.getWidth() / 3f, 0);
        ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        // Idling runs the button's listener and the dismissal before the caller reads preferences.
        ShadowLooper.idleMainLooper();
        return d;
    }

    /**
     * Depth-first search that returns the first view of the given type, or null if the tree holds
     * none.
     */
    View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            View f = find(((ViewGroup) v).getChildAt(k), type);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * A down and an up at the same time and point make a tap.
     */
    void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Integer.toHexString gives lowercase hex without padding; opaque colours always give eight
     * digits, e.g. {0xff112233, 0xff00ff00} becomes "ff112233,ff00ff00".
     */
    String colors(int[] c) {
        StringBuilder s = new StringBuilder();
        for (int k : c) s.append(s.length() > 0 ? "," : "").append(Integer.toHexString(k));
        return s.toString();
    }
}
