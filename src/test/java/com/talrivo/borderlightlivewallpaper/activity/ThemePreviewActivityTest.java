/*
 * Walks one theme preview session end to end, opened with the blue-green theme. While
 * EdgeLightingService is not the active wallpaper, apply shows a dialog whose switch opens the
 * live wallpaper chooser for that service and stores the previewed colours. Once the service is
 * made active, a pause/resume hides the dialog and apply only toasts. The session then checks that
 * the setting button opens the settings screen and that back finishes the activity.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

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
import org.robolectric.shadows.ShadowToast;

import app.theme.ThemeConstants;
import border.wallpaper.ui.MainFragment;

/** Apply, setting and back in the theme preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewActivityTest {
    @Test
    public void applyOffersChooserUntilOursIsActiveThenSettingAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent in = new Intent(app, ThemePreviewActivity.class).putExtra("current_theme_color", ThemeConstants.colorsBlueGreen);
        ActivityController<ThemePreviewActivity> c = Robolectric.buildActivity(ThemePreviewActivity.class, in).setup();
        ThemePreviewActivity p = c.get();

        p.findViewById(R.id.iv_apply_theme).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // A different palette is saved first, so the later assertion shows that turning the switch
        // on stored the previewed blue-green colours over rainbow.
        MainFragment.saveColors(app, ThemeConstants.colorsRainbow);
        Switch sw = d.findViewById(R.id.sw_alert);
        sw.setChecked(true);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, EdgeLightingService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertArrayEquals(ThemeConstants.colorsBlueGreen, MainFragment.loadColors(app));

        // Granting the permission lets the test make EdgeLightingService the live wallpaper. The
        // pause/resume then lets the activity see it is active: the dialog closes while the switch
        // stays on.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, EdgeLightingService.class));
        c.pause().resume();
        assertFalse(d.isShowing());
        assertTrue(sw.isChecked());
        // With the service active, apply only toasts and opens no new dialog, so the latest dialog
        // is still the earlier one.
        p.findViewById(R.id.iv_apply_theme).performClick();
        assertEquals("Apply Success", ShadowToast.getTextOfLatestToast());
        assertSame(d, ShadowDialog.getLatestDialog());

        p.findViewById(R.id.iv_setting).performClick();
        // Idling the main looper runs any queued work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EdgeLightingSettingActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        p.findViewById(R.id.btnBack).performClick();
        assertTrue(p.isFinishing());
    }
}
