// Stand-in for the colour picker library's ColorPickerView: a touch picks hue (x) and saturation (y).
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public final List<ColorObserver> observers = new ArrayList<>();
    public final Paint paint = new Paint();

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] hues = new int[7];
        for (int k = 0; k < hues.length; k++) {
            hues[k] = Color.HSVToColor(new float[]{k * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0x00ffffff, Color.WHITE, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        float y = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        // Brightness is always full and alpha opaque; the library view picks from a wheel and also
        // offers brightness and alpha sliders.
        int color = Color.HSVToColor(new float[]{x * 360f, 1f - y, 1f});
        for (ColorObserver observer : observers) {
            observer.onColor(color, true, true);
        }
        return true;
    }
}
