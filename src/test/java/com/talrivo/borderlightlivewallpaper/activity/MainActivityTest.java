/*
 * Robolectric tests for MainActivity and the MainFragment it hosts. They cover the auto-start
 * prompt on listed manufacturers, the storage permission request, tile backgrounds that follow the
 * enable-image flag, tile taps that open other screens, and the live wallpaper switch. open builds
 * the activity, moves the first started intent into request and clears the rest, so later
 * getNextStartedActivity calls see only what the test itself triggers. Tiles and the switch are
 * read from MainFragment's static fields after each open. hostCalls wraps the wallpaper service
 * binder to record which of its methods get called.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.theme.ThemeConstants;
import border.wallpaper.ui.MainFragment;

/** The main screen, its tiles and its wallpaper switch, with Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * assertAsked compares lists, so the order READ then WRITE matters.
     */
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE", WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    Application app = RuntimeEnvironment.getApplication();

    ActivityController<MainActivity> screen;
    Intent request;

    /** Starts MainActivity; the permission request it may start is kept in request, off the started list. */
    MainActivity open() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedActivity removes only one intent from the queue, so
        // clearNextStartedActivities drops any others the start-up queued.
        request = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return screen.get();
    }

    /**
     * Checks the last permission request only: its code, and exactly READ then WRITE.
     */
    void assertAsked(MainActivity a, int code) {
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        assertEquals(Arrays.asList(READ, WRITE), Arrays.asList(asked.requestedPermissions));
    }

    /**
     * Compares the resource id the background was inflated from rather than pixels.
     */
    int shape(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mainScreenOnXiaomiAsksStorageAndAutoStartOnce() {
        // The prompt's target activity is registered so that the package manager can resolve it
        // for this manufacturer.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName maker = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maker);
        MainActivity main = open();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MainFragment);
        // At start-up the storage request uses code 10; the background tile uses 0.
        assertAsked(main, 10);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
        // Allow opens the auto-start screen, stores autostartup 1 in the default preferences and
        // closes the prompt.
        prompt.findViewById(R.id.btnAllow).performClick();
        assertEquals(maker, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("autostartup", 0));
        assertFalse(prompt.isShowing());

        // With autostartup already stored, a second open must show no further dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        main = open();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void promptOnlyOnListedMakersPermissionOnlyWhenMissingTilesFollowImage() {
        // Each row holds manufacturer, brand, expected statusMessage package and expected
        // statusText class; "x" fills the field not matched, so a match on either field alone must
        // show the prompt.
        String[][] makers = {{"LeMobile", "Letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
                {"x", "vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"OPPO", "x", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"HONOR", "x", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};
        for (String[] m : makers) {
            ShadowBuild.setManufacturer(m[0]);
            ShadowBuild.setBrand(m[1]);
            MainActivity main = open();
            assertTrue(m[1], ShadowDialog.getLatestDialog().isShowing());
            assertEquals(m[2], main.statusMessage);
            assertEquals(m[3], main.statusText);
            // Dismissing leaves the next row's dialog as the latest one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // An unlisted maker with both permissions granted gets neither a prompt nor a permission
        // request.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        shadowOf(app).grantPermissions(READ, WRITE);
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity main = open();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main).getLastRequestedPermission());
        // With enableimage unset, the tiles use the false-variant backgrounds.
        assertEquals(R.drawable.ly_when_bg_false, shape(MainFragment.themeLayout));
        assertEquals(R.drawable.rl_shape_when_background_false, shape(MainFragment.wallpaperLayout));

        // Turning enableimage on switches the three tiles and the wallpaper tile to the true
        // variants when the screen is opened again.
        app.getSharedPreferences("aspi.borderlight", 0).edit().putBoolean("aspi.borderlight.enableimage", true).commit();
        open();
        for (View tile : new View[]{MainFragment.themeLayout, MainFragment.edgeBorderLayout, MainFragment.backgroundLayout})
            assertEquals(R.drawable.ly_when_bg_true, shape(tile));
        assertEquals(R.drawable.rl_shape_when_background_true, shape(MainFragment.wallpaperLayout));
    }

    /**
     * Idles the main looper so work posted by the click runs first; returns null when nothing was
     * started.
     */
    Intent tap(View tile) {
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensThroughTheBroadcast() {
        shadowOf(app).grantPermissions(READ, WRITE);
        Object[][] tiles = {{R.id.ly_select_theme, SelectThemeActivity.class},
                {R.id.ly_edge_border, EdgeLightingSettingActivity.class}, {R.id.ly_background, BackgroundActivity.class}};
        for (Object[] t : tiles) {
            MainActivity main = open();
            Intent next = tap(main.findViewById((Integer) t[0]));
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            // Opening a screen finishes the main screen and must leave ThemeConstants.tag empty.
            assertTrue(main.isFinishing());
            assertEquals("", ThemeConstants.tag);
            // Destroys each instance before the next open builds a new one.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void backgroundTileWithoutStorageAsksAndStays() {
        MainActivity main = open();
        // Answers the start-up intent with a cancel, as if storage access was refused.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Without storage access, the background tile starts the same action as the start-up
        // request, asks with code 0, opens nothing else and stays open.
        assertEquals(request.getAction(), tap(MainFragment.backgroundLayout).getAction());
        assertAsked(main, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wallpaperSwitchOpensChooserAndClearsOurs() throws Exception {
        MainActivity main = open();
        List<String> calls = hostCalls();
        assertFalse(MainFragment.wallpaperSwitch.isChecked());
        // Checking the switch while this service is not the wallpaper opens the chooser;
        // unchecking it then must not clear the wallpaper.
        MainFragment.wallpaperSwitch.setChecked(true);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName ours = new ComponentName(app, EdgeLightingService.class);
        assertEquals(ours, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        MainFragment.wallpaperSwitch.setChecked(false);
        assertFalse(calls.contains("clearWallpaper"));

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Once the service is set as the wallpaper, a fresh open shows the switch checked.
        WallpaperManager.getInstance(app).setWallpaperComponent(ours);
        open();
        assertTrue(MainFragment.wallpaperSwitch.isChecked());
        MainFragment.wallpaperSwitch.setChecked(false);
        // Unchecking now calls clearWallpaper, and checking again starts no chooser.
        assertTrue(calls.contains("clearWallpaper"));
        MainFragment.wallpaperSwitch.setChecked(true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Records the calls that reach the wallpaper system service. */
    List<String> hostCalls() {
        // Swaps the hidden mService field inside WallpaperManager's static sGlobals for a dynamic
        // proxy that notes each method name and passes the call on, with the same arguments, to
        // the saved service; the list returned stays live.
        List<String> calls = new ArrayList<>();
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        Object service = ReflectionHelpers.getField(globals, "mService");
        ReflectionHelpers.setField(globals, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWallpaperManager.class}, (p, m, args) -> {
                    calls.add(m.getName());
                    return m.invoke(service, args);
                }));
        return calls;
    }
}
