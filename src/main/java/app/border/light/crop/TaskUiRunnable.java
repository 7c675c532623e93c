package app.border.light.crop;

import android.graphics.Bitmap;

import app.theme.BitmapSaver;
import app.theme.ThemeConstants;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;
import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity.WallpaperApplyTask;

import java.io.IOException;

public class TaskUiRunnable implements Runnable {
    public final WallpaperApplyTask task;

    public TaskUiRunnable(WallpaperApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap cropped = CropImageActivity.cropView.getCroppedImage();
        // The crop view's context is the activity that runs the task.
        try {
            new BitmapSaver().save(cropped, CropImageActivity.cropView.getContext());
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enableimage", true).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
