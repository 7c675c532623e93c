/*
 * Robolectric tests for SelectThemeActivity's sixteen-card theme grid, run with native graphics
 * and a 2000dp-tall screen on which view holders are expected for all sixteen positions. start
 * creates empty theme_N.jpeg files in the app's Pictures folder to mark themes as downloaded,
 * stores the selected index, shows the activity and polls until every card has an image. waitFor
 * alternates sleeping and idling the main looper so that Glide's background decoding can be
 * delivered. The tests cover card state, a download that saves a JPEG of the card, and choosing a
 * theme, which opens ThemePreviewActivity.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivo.border.lightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.theme.ThemeConstants;

/** The theme list, its downloads and the choice of a theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class SelectThemeActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * File names are one-based: card i matches theme_(i+1).jpeg, e.g. card 4 matches theme_5.
     */
    final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));

    /**
     * Runs the tasks already posted to the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list with these theme files present and waits for Glide to show every image. */
    SelectThemeActivity start(int selected, String... saved) throws Exception {
        dir.mkdirs();
        for (String s : saved) {
            // createNewFile must return true, so a given theme file must not exist before the
            // test.
            assertTrue(new File(dir, s + ".jpeg").createNewFile());
        }
        app.getSharedPreferences("aspi.borderlight", 0).edit().putInt("selectedBorder", selected).commit();
        SelectThemeActivity a = Robolectric.buildActivity(SelectThemeActivity.class).setup().visible().get();
        waitFor(() -> {
            // img gives an empty new ImageView for an unbound position, so such a position counts
            // as not ready.
            for (int i = 0; i < 16; i++) {
                if (img(a, i).getDrawable() == null) return false;
            }
            return true;
        });
        return a;
    }

    /** Lets Glide's decoding threads finish and deliver on the main thread. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 6000 rounds of 10 ms, about a minute; on timeout it returns quietly and the
        // caller's asserts fail instead.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static View card(SelectThemeActivity a, int i) {
        // Throws a NullPointerException if the position has no bound view holder.
        return a.themeRecyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    static ImageView img(SelectThemeActivity a, int i) {
        RecyclerView.ViewHolder h = a.themeRecyclerView.findViewHolderForAdapterPosition(i);
        return h == null ? new ImageView(a) : h.itemView.findViewById(R.id.img);
    }

    static Bitmap shown(ImageView v) {
        // Assumes a BitmapDrawable; any other drawable type throws ClassCastException.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void listShowsSixteenThemesWithDownloadStateAndSelection() throws Exception {
        // With index 4 selected and theme_5 saved, cards 0 and 4 have no download icon.
        SelectThemeActivity a = start(4, "theme_5");
        RecyclerView rv = a.themeRecyclerView;
        assertEquals(16, rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Two columns: cards 0 and 1 share a row, and card 2 starts the next one.
        assertEquals(card(a, 0).getTop(), card(a, 1).getTop());
        assertTrue(card(a, 2).getTop() > card(a, 0).getTop());
        for (int i = 0; i < 16; i++) {
            assertNotNull("image " + i, img(a, i).getDrawable());
            boolean free = i == 0 || i == 4;
            assertEquals("download " + i, free ? View.GONE : View.VISIBLE, card(a, i).findViewById(R.id.iv_download).getVisibility());
            int bg = ((GradientDrawable) card(a, i).findViewById(R.id.rl_img_bg).getBackground()).getColor().getDefaultColor();
            // The selected card is orange, 0xFFFF9800; every other card is dark grey, 0xFF424242.
            assertEquals("background " + i, i == 4 ? 0xFFFF9800 : 0xFF424242, bg);
        }
        assertFalse(shown(img(a, 0)).sameAs(shown(img(a, 1))));

        a.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadSavesCardAndMakesThemeSelectable() throws Exception {
        SelectThemeActivity a = start(0);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, a download only shows a toast and keeps its icon.
        shadowOf(cm).setActiveNetworkInfo(null);
        card(a, 2).findViewById(R.id.iv_download).performClick();
        assertEquals("No Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card(a, 2).findViewById(R.id.iv_download).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        View c = card(a, 2);
        c.findViewById(R.id.iv_download).performClick();
        // A started download swaps its icon for the spinner; a second download while it runs is
        // refused with a toast.
        assertEquals(View.GONE, c.findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.pb_download).getVisibility());
        card(a, 3).findViewById(R.id.iv_download).performClick();
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());

        File saved = new File(dir, "theme_3.jpeg");
        // The file is absent after 400 ms and present after 600 ms, so the save happens between
        // the two.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(saved.exists());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(saved.exists());
        View box = c.findViewById(R.id.rl_img_bg);
        // The JPEG's size equals the image box, so the saved file is a render of that card.
        Bitmap jpeg = BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(java.nio.file.Files.readAllBytes(saved.toPath())));
        assertEquals(box.getWidth(), jpeg.getWidth());
        assertEquals(box.getHeight(), jpeg.getHeight());
        Bitmap drawn = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
        box.draw(new android.graphics.Canvas(drawn));
        // the saved card shows the theme image (row 20 lies above the spinner drawn at save time)
        for (int x = 10; x < drawn.getWidth(); x += 40) {
            int p = drawn.getPixel(x, 20), q = jpeg.getPixel(x, 20);
            for (int sh = 0; sh < 24; sh += 8) {
                // Compares the blue, green and red channels, shifts 0, 8 and 16, within 12 to
                // allow for JPEG loss; alpha is not compared.
                assertEquals(p >> sh & 255, q >> sh & 255, 12);
            }
        }
        assertEquals(View.GONE, c.findViewById(R.id.pb_download).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.txtProgress).getVisibility());
        // The refused download of card 3 wrote no file.
        assertFalse(new File(dir, "theme_4.jpeg").exists());

        // Once its file exists, card 2 can be chosen and is stored as index 2.
        card(a, 2).findViewById(R.id.rl_img_bg).performClick();
        assertEquals(2, ThemeConstants.prefs.getInt("selectedBorder", -1));
    }

    @Test
    public void choosingAnAvailableThemeOpensItsPreview() throws Exception {
        SelectThemeActivity a = start(0, "theme_5");
        // Card 2 has no file, so choosing it changes nothing and opens nothing.
        card(a, 2).findViewById(R.id.rl_img_bg).performClick();
        idle();
        assertEquals(0, ThemeConstants.prefs.getInt("selectedBorder", -1));
        assertNull(shadowOf(a).getNextStartedActivity());

        card(a, 4).findViewById(R.id.rl_img_bg).performClick();
        idle();
        assertEquals(4, ThemeConstants.prefs.getInt("selectedBorder", -1));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the drawable as an android.resource URI plus the theme's colour array.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.theme_5, preview.getStringExtra("theme_path"));
        assertArrayEquals(ThemeConstants.colorsRedBlack, preview.getIntArrayExtra("current_theme_color"));
        assertEquals(0xFFFF9800, ((GradientDrawable) card(a, 4).findViewById(R.id.rl_img_bg).getBackground()).getColor().getDefaultColor());

        // Builds the preview from the captured intent; afterwards the stored colours read back as
        // the theme's array.
        ThemePreviewActivity p = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();
        waitFor(() -> ThemePreviewActivity.previewImage.getDrawable() != null);
        assertNotNull(ThemePreviewActivity.previewImage.getDrawable());
        assertArrayEquals(ThemeConstants.colorsRedBlack, border.wallpaper.ui.MainFragment.loadColors(app));
    }
}
