// Stand-in for the colour dialog library's AlphaSlider: a touch sets the colour's opacity (x).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public class AlphaSlider extends View {
    protected ColorPickerView picker;
    protected int color;
    private boolean showBorder;
    protected final Paint paint = new Paint();

    public AlphaSlider(Context context) {
        super(context);
    }

    public void setColorPicker(ColorPickerView picker) {
        this.picker = picker;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a plain gradient bar; the library slider also paints a checkerboard behind it
        // and a handle.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, color & 0x00ffffff, color | 0xff000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int alpha = (int) (255 * Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth()))));
        picker.setColor((alpha << 24) | (color & 0x00ffffff), true);
        return true;
    }
}
