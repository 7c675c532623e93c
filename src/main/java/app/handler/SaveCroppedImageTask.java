/*
 * Takes the cropped bitmap from the crop screen's shared view and saves it through BitmapSaver
 * with the foreground activity as context. It then records in the shared preferences that an image
 * border is enabled.
 */
package app.handler;

import android.graphics.Bitmap;

import app.theme.BitmapSaver;
import app.theme.ThemeConstants;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication;
import com.talrivo.borderlightlivewallpaper.myApp.MyApplication.ApplyWallpaperTask;

import java.io.IOException;

public class SaveCroppedImageTask implements Runnable{
    public SaveCroppedImageTask(ApplyWallpaperTask task){
    }

    @Override
    public void run(){
        Bitmap cropped = CropImageActivity.cropView.getCroppedImage();
        new StringBuilder().append("onClick: ").append(cropped);

        try{
            new BitmapSaver().save(cropped, MyApplication.foregroundActivity);

            // Reached only when the save didn't throw. On an IOException the flag keeps its old
            // value and the error is just printed.
            ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enableimage", true).apply();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
