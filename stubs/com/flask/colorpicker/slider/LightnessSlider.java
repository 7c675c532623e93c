// Stand-in for the colour dialog library's LightnessSlider: a touch sets the colour's brightness (x).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

public class LightnessSlider extends AlphaSlider {
    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        // Draws only the black-to-full-brightness bar, with no handle over it as in the library
        // slider.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        picker.setColor(Color.HSVToColor(Color.alpha(color), hsv), true);
        return true;
    }
}
