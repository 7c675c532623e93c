// Stand-in for the image cropper library's CropImageView: shows a bitmap, turns it, gives it back turned.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum ScaleType { FIT_CENTER, CENTER_CROP }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public int rotatedDegrees;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = degrees;
        setRotation(degrees);
    }

    public Bitmap getCroppedImage() {
        Bitmap shown = ((BitmapDrawable) getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatedDegrees);
        // Returns the whole bitmap turned, with no crop window; the real view cuts the image to
        // the selected crop rectangle.
        return Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), matrix, true);
    }
}
