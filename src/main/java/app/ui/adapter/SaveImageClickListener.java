/*
 * Handles the download icon of a ThemeAdapter row after first checking network connectivity. It
 * starts a ThemeDownloader task for the theme's title, then snapshots the row's container view and
 * crops it to its non-transparent pixels. Half a second later it writes the crop as a JPEG named
 * after the theme's description, in an app-named subfolder of the public Pictures folder.
 * ThemeAdapter's canSave flag is one gate shared by all rows, so only one save runs until the
 * delayed write resets it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.talrivo.border.lightwallpaper.R;

import java.io.File;
import java.io.FileOutputStream;

import app.theme.ThemeDownloader;

public class SaveImageClickListener implements View.OnClickListener {
    public final ThemeAdapter themeAdapter;

    /**
     * The holder bound at click time; its progress views and download icon are toggled here and in
     * the delayed task.
     */
    public final ThemeAdapter.ThemeHolder res;
    public final int position;

    public SaveImageClickListener(ThemeAdapter themeAdapter, ThemeAdapter.ThemeHolder res, int position) {
        this.themeAdapter = themeAdapter;
        this.res = res;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager manager = (ConnectivityManager) this.themeAdapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so it is checked before
        // isConnected.
        boolean isConnected = manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected();
        if (!isConnected) {
            Context context = this.themeAdapter.context;
            Toast.makeText(context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else if (themeAdapter.canSave) {
            // Cleared before any work, so a second tap on any row lands in the "Please wait.."
            // branch until the delayed runnable sets it back.
            themeAdapter.canSave = false;
            res.downloadIcon.setVisibility(View.GONE);
            res.progressBar.setVisibility(View.VISIBLE);
            res.progressText.setVisibility(View.VISIBLE);
            ThemeDownloader themeDownloader = new ThemeDownloader(this.themeAdapter.context, res.progressBar, res.progressText, this.themeAdapter.themes.get(this.position).title, res.downloadIcon);
            themeDownloader.new DownloadTask().execute(new String[0]);
            View savedView = res.container;
            // Draws the container at its current laid-out size; a zero width or height makes
            // createBitmap throw.
            Bitmap b = Bitmap.createBitmap(savedView.getWidth(), savedView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            savedView.draw(c);
            // Crop the rendered view to the bounds of its non-transparent pixels
            int xStart = b.getWidth();
            int xEnd = -1;
            int yStart = b.getHeight();
            int yEnd = -1;
            for (int y = 0; y < b.getHeight(); y++) {
                for (int x = 0; x < b.getWidth(); x++) {
                    int col = b.getPixel(x, y);
                    // (col >> 24) & 255 extracts the alpha byte of the ARGB pixel, so any pixel
                    // that is not fully transparent widens the bounds.
                    if (((col >> 24) & 255) > 0) {
                        if (x < xStart) {
                            xStart = x;
                        }
                        if (x > xEnd) {
                            xEnd = x;
                        }
                        if (y < yStart) {
                            yStart = y;
                        }
                        if (y > yEnd) {
                            yEnd = y;
                        }
                    }
                }
            }
            Bitmap pixies = null;
            // Bounds start inverted, so if no pixel had alpha they stay inverted and pixies stays
            // null. Example: visible pixels only at (1,1) and (2,2) give x 1 to 2 and y 1 to 2, a
            // 2 by 2 crop.
            if (!(xEnd < xStart || yEnd < yStart)) {
                pixies = Bitmap.createBitmap(b, xStart, yStart, (xEnd - xStart) + 1, (yEnd - yStart) + 1);
            }
            final Bitmap finalPixies = pixies;
            // The Handler posts to the looper of the thread running onClick, so the write runs 500
            // ms later on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    File positionLayoutSmall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + SaveImageClickListener.this.themeAdapter.context.getResources().getString(R.string.app_name));
                    positionLayoutSmall.mkdirs();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(SaveImageClickListener.this.themeAdapter.themes.get(position).description);
                    stringBuilder.append(".jpeg");
                    // This is the same path that ThemeAdapter and ThemeSelectClickListener check
                    // to decide whether a theme is already saved.
                    File file = new File(positionLayoutSmall, stringBuilder.toString());
                    // A failed write, or a null crop, removes the file and tells the user; the flag
                    // and the progress views are reset either way.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        finalPixies.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(SaveImageClickListener.this.themeAdapter.context, "Theme could not be saved", Toast.LENGTH_SHORT).show();
                    }
                    SaveImageClickListener.this.themeAdapter.canSave = true;
                    SaveImageClickListener.this.res.progressBar.setVisibility(View.GONE);
                    SaveImageClickListener.this.res.progressText.setVisibility(View.GONE);
                }
            }, 500);
        } else {
            ThemeAdapter themeAdapter2 = this.themeAdapter;
            Toast.makeText(themeAdapter2.context, "Please wait..", Toast.LENGTH_SHORT).show();
        }
    }

}
