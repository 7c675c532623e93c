// Stand-in for the host's MediaStore images provider (authority "media"), answering from image files on external storage.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), images);
        // Only the first argument is used and the selection text itself is ignored; unlike SQL
        // LIKE, an underscore stays literal.
        if (selection != null) {
            // The one selection the app sends: "_data like ?", with % as the wildcard.
            Pattern like = Pattern.compile(("\\Q" + selectionArgs[0] + "\\E").replace("%", "\\E.*\\Q"),
                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            images.removeIf(file -> !like.matcher(file.getAbsolutePath()).matches());
        }
        // Any order string gives newest first by file time; the real provider applies the order it
        // is given.
        if (sortOrder != null) {
            // The one order the app asks for: date taken, newest first.
            images.sort((x, y) -> Long.compare(y.lastModified(), x.lastModified()));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : images) {
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                row[k] = column(file, projection[k]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    public static Object column(File file, String name) {
        switch (name) {
            case MediaStore.Images.Media.DATA:
                return file.getAbsolutePath();
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            case MediaStore.Images.Media.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Images.Media.SIZE:
                return file.length();
            case MediaStore.Images.Media.DATE_TAKEN:
                // Gives the file's modification time, not a recorded capture time.
                return file.lastModified();
            default:
                return null;
        }
    }

    public static void collect(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
