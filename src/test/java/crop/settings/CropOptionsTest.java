/*
 * Checks CropOptions' default values and a Parcel round trip through writeToParcel and CREATOR.
 * Reflection sets every non-static public field to a value unlike its default and unlike the other
 * fields. A field that is written but not read back, or read in the wrong order, then shows up as
 * a mismatch or as leftover bytes.
 */
package crop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The crop options' defaults and their Parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class CropOptionsTest {
    @Test
    public void defaultsAndParcelRoundTripOfEveryField() throws Exception {
        CropOptions o = new CropOptions();
        // Size defaults scale with the system display density: the border is 3 dp as a float, and
        // the minimum crop height is 42 dp truncated to an int.
        float dp = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(CropImageView.CropShape.RECTANGLE, o.cropShape);
        assertEquals(CropImageView.Guidelines.ON_TOUCH, o.guidelinesMode);
        assertEquals(CropImageView.ScaleType.FIT_CENTER, o.scaleType);
        assertEquals(CropImageView.RequestSizeOptions.NONE, o.outputRequestSizeOptions);
        assertEquals(3 * dp, o.borderThickness, 0.001f);
        assertEquals((int) (42 * dp), o.minCropHeight);
        assertEquals(0xaaffffff, o.borderColor);
        assertEquals(0x77000000, o.overlayColor);
        assertEquals(Uri.EMPTY, o.outputUri);
        assertEquals(Bitmap.CompressFormat.JPEG, o.outputCompressFormat);
        assertNull(o.initialCropWindowRectangle);

        // Every field set away from its default, each to a value of its own.
        int n = 0;
        // Values come from n, the 1-based count of instance fields seen so far, so no two fields
        // share one. Ints become 1000+n, floats n+0.5, booleans flip, enums take their last
        // constant, and Rects and Uris encode n. For example, if the third instance field is an
        // int, it becomes 1003.
        for (Field f : CropOptions.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            Class<?> t = f.getType();
            Object[] constants = t.getEnumConstants();
            n++;
            f.set(o, t == int.class ? 1000 + n : t == float.class ? n + 0.5f : t == boolean.class ? !f.getBoolean(o)
                    : constants != null ? constants[constants.length - 1] : t == Rect.class ? new Rect(n, 2 * n, 3 * n, 4 * n)
                    : t == Uri.class ? Uri.parse("file:///out/" + n) : "out" + n);
        }
        // The last CompressFormat constant must differ from JPEG, or the round trip would not
        // prove that this field is carried.
        assertNotEquals(Bitmap.CompressFormat.JPEG, o.outputCompressFormat);
        Parcel parcel = Parcel.obtain();
        o.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CropOptions back = CropOptions.CREATOR.createFromParcel(parcel);
        // No bytes left over means the reader consumed exactly what was written.
        assertEquals(0, parcel.dataAvail());
        // getFields also returns static fields, which compare equal because both reads see the
        // same value.
        for (Field f : CropOptions.class.getFields())
            assertEquals(f.getName(), f.get(o), f.get(back));
    }
}
