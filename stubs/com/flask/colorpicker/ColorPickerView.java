// Stand-in for the colour dialog library's ColorPickerView: a touch picks hue (x) and saturation (y).
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private Integer[] initialColors;
    private int color = -1;
    private int density;
    private boolean showBorder;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void setInitialColors(Integer[] colors, int selectedColor) {
        initialColors = colors;
        Integer startColor = colors[selectedColor];
        // A null entry at the start offset falls back to -1.
        setColor(startColor == null ? -1 : startColor, true);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
    }

    public int getSelectedColor() {
        return color;
    }

    public Integer[] getAllColors() {
        return initialColors;
    }

    public void setColor(int color, boolean fromUser) {
        this.color = color;
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        invalidate();
        if (fromUser) {
            for (OnColorChangedListener listener : colorChangedListeners) {
                listener.onColorChanged(color);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws one vertical hue band per density step (at least one) plus a disc of the
        // selected colour. The library instead renders a colour wheel.
        float cell = getWidth() / (float) Math.max(1, density);
        for (int k = 0; k < Math.max(1, density); k++) {
            paint.setColor(Color.HSVToColor(new float[]{k * 360f / Math.max(1, density), 1f, 1f}));
            canvas.drawRect(k * cell, 0, (k + 1) * cell, getHeight(), paint);
        }
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[0] = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth()))) * 360f;
        hsv[1] = 1f - Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        setColor(Color.HSVToColor(Color.alpha(color), hsv), true);
        return true;
    }
}
