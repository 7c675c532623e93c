package crop.settings;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 *
 * Sets options for crop image view.
 *
 */
public class CropOptions implements Parcelable {

    // region: Fields and Consts

    /**
     * Set the initial scale type of the image in the crop image view
     */
    public CropImageView.ScaleType scaleType;

    /**
     * if to show crop overlay UI what contains the crop window UI surrounded by background over the cropping
     */
    public boolean showCropOverlay;

    /**
     * if to show progress bar.<br>
     * default: true.
     */
    public boolean showProgressBar;

    /**
     * if auto-zoom functionality is enabled.<br>
     * default: true.
     */
    public boolean autoZoomEnabled;

    /**
     * if multi-touch should be enabled on the crop box default: false
     */
    public boolean multiTouchEnabled;

    /**
     * the max zoom allowed during cropping
     */
    public int maxZoom;

    /**
     * if to flip the image horizontally
     */
    public boolean flipHorizontally;

    /**
     * the initial crop window to be set, null for default
     */
    public Rect initialCropWindowRectangle;

    /**
     * whether the guidelines should be on, off, or only showing when resizing
     */
    public CropImageView.Guidelines guidelinesMode;

    /**
     * Defaults to 0.1.
     */
    public float minCropRatio;

    /**
     * the min size the resulting cropping image is allowed to be, affects the cropping window
     * limits (in pixels)
     */
    public int minCropWidth;

    /**
     * the min size the resulting cropping image is allowed to be, affects the cropping window
     * limits (in pixels)
     */
    public int minCropHeight;

    /**
     * the required width the resulting cropping image must be
     */
    public int reqWidth;

    /**
     * the required height the resulting cropping image must be
     */
    public int reqHeight;

    /**
     * the compression format of the resulting cropped bitmap
     */
    public Bitmap.CompressFormat outputCompressFormat;

    /**
     * the quality (if applicable to format) of the resulting cropped bitmap
     */
    public int outputQuality;

    /**
     * the X value of the aspect ratio
     */
    public int aspectRatioX;

    /**
     * the Y value of the aspect ratio
     */
    public int aspectRatioY;

    /*
     * the shape of the cropping window
     */
    public CropImageView.CropShape cropShape;

    /**
     * the thickness of the cropping window border lines (in pixels)
     */
    public float borderThickness;

    /**
     * the color of the cropping window border lines
     */
    public int borderColor;

    /**
     * the thickness of the guidelines lines (in pixels)
     */
    public float guidelineWidth;

    /**
     * the color of the guidelines lines
     */
    public int guidelineColor;

    /**
     * the thickness of the corner lines (in pixels)
     */
    public float cornerThickness;

    /**
     * the length corner line away from the corner (in pixels)
     */
    public float cornerLength;

    /**
     * the radius from the touch point to the center of the handle (in pixels)
     */
    public float touchRadius;

    /**
     * the size of the handle (in pixels)
     */
    public float handleSize;

    /**
     * maximum size of the output image (in pixles)
     */
    public int maxCropResultWidth;

    /**
     * maximum size of the output image (in pixles)
     */
    public int maxCropResultHeight;

    /**
     * rotation in degrees, -1 by default
     */
    public int rotationDegrees;

    /**
     * whether the aspect ratio is fixed
     */
    public boolean fixAspectRatio;

    /**
     * stroke width (in pixels)
     */
    public float strokeWidth;

    /**
     * the color of the overlay
     */
    public int overlayColor;

    /**
     * the URI to save the cropped image to
     */
    public Uri outputUri;

    /**
     * the name of the file to save the cropped image to
     */
    public String outputFileName;

    /**
     * the initial degrees rotation to set on the cropping image after loading
     */
    public int initialRotation;

    /**
     * how the cropped output is resized to the requested width and height
     */
    public CropImageView.RequestSizeOptions outputRequestSizeOptions;

    /**
     * sample size used creating the crop bitmap to lower its size
     */
    public int outputSampleSize;

    public int rotationSteps;

    /**
     * if to allow setting of image rotation in the crop window
     */
    public boolean allowRotation;

    /**
     * if to allow counter-clockwise rotation button
     */
    public boolean allowCounterRotation;

    /**
     * rotation degrees for the output
     */
    public int outputRotationDegrees;

    /**
     * target output width, -1 by default
     */
    public int customOutputWidth;
    // endregion

    // region: Public Methods

    public CropOptions() {
        // The system resources are used so no Context is needed. Dip values are scaled by the
        // device density; at density 2.0, 3 dip becomes 6 px.
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();

        this.cropShape = CropImageView.CropShape.RECTANGLE;
        this.borderThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, display);
        this.cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, display);
        this.guidelinesMode = CropImageView.Guidelines.ON_TOUCH;
        this.scaleType = CropImageView.ScaleType.FIT_CENTER;
        this.showProgressBar = true;
        this.autoZoomEnabled = true;
        this.showCropOverlay = true;
        this.multiTouchEnabled = false;
        this.maxZoom = 4;
        this.minCropRatio = 0.1f;
        this.fixAspectRatio = false;
        this.aspectRatioX = 1;
        this.aspectRatioY = 1;
        this.guidelineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, display);
        // Alpha 170 of 255 makes the border white at about 67% opacity.
        this.borderColor = Color.argb(170, 255, 255, 255);
        this.cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, display);
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, display);
        this.handleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, display);
        this.rotationDegrees = -1;
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, display);
        this.guidelineColor = Color.argb(170, 255, 255, 255);
        // The overlay is black at alpha 119, about 47% opacity, so the image stays visible outside
        // the crop window.
        this.overlayColor = Color.argb(119, 0, 0, 0);
        // The cast truncates. At density 2.625, 42 dip is 110.25 px and becomes 110.
        this.minCropWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, display);
        this.minCropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, display);
        this.reqWidth = 40;
        this.reqHeight = 40;
        this.maxCropResultWidth = 99999;
        this.maxCropResultHeight = 99999;
        this.outputFileName = "";
        this.outputSampleSize = 0;
        this.outputUri = Uri.EMPTY;
        this.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        this.outputQuality= 90;
        this.initialRotation = 0;
        this.rotationSteps = 0;
        this.outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
        this.allowRotation = false;
        this.initialCropWindowRectangle = null;
        this.customOutputWidth = -1;
        this.allowCounterRotation = true;
        this.flipHorizontally = false;
        this.outputRotationDegrees = 90;

    }

    /**
     * Fields are read in the same order as writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later value. Enums are stored by ordinal,
     * so reordering their constants changes what is decoded, and an out-of-range ordinal throws
     * ArrayIndexOutOfBoundsException.
     */
    public CropOptions(Parcel in) {
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        this.borderThickness = in.readFloat();
        this.cornerLength = in.readFloat();
        this.guidelinesMode = CropImageView.Guidelines.values()[in.readInt()];
        this.scaleType = CropImageView.ScaleType.values()[in.readInt()];
        // Booleans take one byte each, and any nonzero value reads as true.
        this.showProgressBar = in.readByte() != 0;
        this.autoZoomEnabled = in.readByte() != 0;
        this.showCropOverlay = in.readByte() != 0;
        this.multiTouchEnabled = in.readByte() != 0;
        this.maxZoom = in.readInt();
        this.minCropRatio = in.readFloat();
        this.fixAspectRatio = in.readByte() != 0;
        this.aspectRatioX = in.readInt();
        this.aspectRatioY = in.readInt();
        this.guidelineWidth = in.readFloat();
        this.borderColor = in.readInt();
        this.cornerThickness = in.readFloat();
        this.touchRadius = in.readFloat();
        this.handleSize = in.readFloat();
        this.rotationDegrees = in.readInt();
        this.strokeWidth = in.readFloat();
        this.guidelineColor = in.readInt();
        this.overlayColor = in.readInt();
        this.minCropWidth = in.readInt();
        this.minCropHeight = in.readInt();
        this.reqWidth = in.readInt();
        this.reqHeight = in.readInt();
        this.maxCropResultWidth = in.readInt();
        this.maxCropResultHeight = in.readInt();
        this.outputFileName = in.readString();
        this.outputSampleSize = in.readInt();
        // readParcelable gives back null when null was written, so a null here survives the round
        // trip.
        this.outputUri = in.readParcelable(Uri.class.getClassLoader());
        // The format is stored by name, not ordinal, so reordering Bitmap.CompressFormat does not
        // matter. An unknown name makes valueOf throw IllegalArgumentException.
        this.outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        this.outputQuality= in.readInt();
        this.initialRotation = in.readInt();
        this.rotationSteps = in.readInt();
        this.outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        this.allowRotation = in.readByte() != 0;
        // Null written means no initial crop window, which is the default.
        this.initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
        this.customOutputWidth = in.readInt();
        this.allowCounterRotation = in.readByte() != 0;
        this.flipHorizontally = in.readByte() != 0;
        this.outputRotationDegrees = in.readInt();
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ordinal() and name() are called directly, so cropShape, guidelinesMode, scaleType,
        // outputRequestSizeOptions and outputCompressFormat must be non-null before parceling, or this throws
        // NullPointerException.
        dest.writeInt(this.cropShape.ordinal());
        dest.writeFloat(this.borderThickness);
        dest.writeFloat(this.cornerLength);
        dest.writeInt(this.guidelinesMode.ordinal());
        dest.writeInt(this.scaleType.ordinal());
        dest.writeByte((byte) (this.showProgressBar ? 1 : 0));
        dest.writeByte((byte) (this.autoZoomEnabled ? 1 : 0));
        dest.writeByte((byte) (this.showCropOverlay ? 1 : 0));
        dest.writeByte((byte) (this.multiTouchEnabled ? 1 : 0));
        dest.writeInt(this.maxZoom);
        dest.writeFloat(this.minCropRatio);
        dest.writeByte((byte) (this.fixAspectRatio ? 1 : 0));
        dest.writeInt(this.aspectRatioX);
        dest.writeInt(this.aspectRatioY);
        dest.writeFloat(this.guidelineWidth);
        dest.writeInt(this.borderColor);
        dest.writeFloat(this.cornerThickness);
        dest.writeFloat(this.touchRadius);
        dest.writeFloat(this.handleSize);
        dest.writeInt(this.rotationDegrees);
        dest.writeFloat(this.strokeWidth);
        dest.writeInt(this.guidelineColor);
        dest.writeInt(this.overlayColor);
        dest.writeInt(this.minCropWidth);
        dest.writeInt(this.minCropHeight);
        dest.writeInt(this.reqWidth);
        dest.writeInt(this.reqHeight);
        dest.writeInt(this.maxCropResultWidth);
        dest.writeInt(this.maxCropResultHeight);
        dest.writeString(this.outputFileName);
        dest.writeInt(this.outputSampleSize);
        dest.writeParcelable(this.outputUri, flags);
        dest.writeString(this.outputCompressFormat.name());
        dest.writeInt(this.outputQuality);
        dest.writeInt(this.initialRotation);
        dest.writeInt(this.rotationSteps);
        dest.writeInt(this.outputRequestSizeOptions.ordinal());
        dest.writeInt(this.allowRotation ? 1 : 0);
        dest.writeParcelable(this.initialCropWindowRectangle, flags);
        dest.writeInt(this.customOutputWidth);
        dest.writeByte((byte) (this.allowCounterRotation ? 1 : 0));
        dest.writeByte((byte) (this.flipHorizontally ? 1 : 0));
        dest.writeInt(this.outputRotationDegrees);
    }

    /**
     * Parcelable requires a public static field with exactly this name to rebuild instances.
     */
    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            // The array comes back with all elements null; the parcel framework fills it.
            return new CropOptions[size];
        }
    };

    // endregion

}
