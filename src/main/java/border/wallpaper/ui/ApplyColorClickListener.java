/*
 * Saves the fragment's currently picked color as a one-pixel image and switches the image setting
 * on. On a click it clears two "new image" flags in ThemeConstants.prefs and paints a 1x1
 * ARGB_8888 bitmap with the fragment's colorValue. It passes that bitmap to BitmapSaver with the
 * fragment's context, then sets enableimage to true. An IOException is logged and returns early,
 * so neither the flag nor the toast follows a failed save. It writes through ThemeConstants.prefs,
 * which MainFragment.onCreateView assigns.
 */
package border.wallpaper.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import app.theme.BitmapSaver;
import app.theme.ThemeConstants;

import java.io.IOException;

public class ApplyColorClickListener implements View.OnClickListener {
    public final ColorBackgroundFragment fragment;

    public ApplyColorClickListener(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each flag is written by its own editor; apply() commits asynchronously, so the two
        // writes are not a single atomic change.
        ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage", false).apply();
        ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.hasnewimage2", false).apply();

        // A 1x1 rectangle makes the bitmap exactly one pixel, and drawRect over the same bounds
        // fills that whole pixel with the color.
        Rect bounds = new Rect(0,0,1,1);
        Bitmap result = Bitmap.createBitmap(bounds.width(),
                bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        final int color = fragment.colorValue;
        // Rebuilding from the four channels gives back the same int; for example, 0x80FF0000
        // splits into alpha 0x80, red 0xFF, green 0, blue 0 and rejoins unchanged.
        final int colorNew = Color.argb(Color.alpha(color),
                Color.red(color), Color.green(color), Color.blue(color));

        final Paint p = new Paint();
        p.setColor(colorNew);
        mCanvas.drawRect(bounds, p);

        try {
            BitmapSaver saver = new BitmapSaver();
            saver.save(result, fragment.requireContext());
            // Set only after save returns without throwing, so a failed save leaves enableimage as
            // it was.
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enableimage", true).apply();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(fragment.getActivity());
        // Confirmation shows only after a save, and when the active live wallpaper comes from
        // this package; otherwise the user sees nothing.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(fragment.getActivity().getPackageName()))
        {
            Toast.makeText(fragment.getActivity(), "Apply Success", Toast.LENGTH_SHORT).show();
        }
    }
}
