package app.theme;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    /**
     * Writes files/bg.png, then raises both new-image flags so the wallpaper and the screens reload it.
     */
    public void save(Bitmap bitmap, Context context) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bg.png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        context.getSharedPreferences("aspi.borderlight", Context.MODE_PRIVATE).edit()
                .putBoolean("aspi.borderlight.hasnewimage", true)
                .putBoolean("aspi.borderlight.hasnewimage2", true).apply();
    }
}
