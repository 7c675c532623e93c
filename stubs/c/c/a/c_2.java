// Stand-in for the colour dialog library's picker view: a touch picks hue (x) and saturation (y).
package c.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    public enum b_2 { FLOWER, CIRCLE }

    public final List<e_2> B = new ArrayList<>();
    public Integer[] s;
    public int t;
    public int color = -1;
    public c.c.a.i.c_2 renderer;
    public int density;
    public boolean showBorder;
    public c.c.a.j.c_2 lightnessSlider;
    public c.c.a.j.b_2 alphaSlider;
    public final Paint paint = new Paint();

    public c_2(Context context) {
        super(context);
        setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
    }

    public void setRenderer(c.c.a.i.c_2 renderer) {
        this.renderer = renderer;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setLightnessSlider(c.c.a.j.c_2 slider) {
        lightnessSlider = slider;
        slider.picker = this;
    }

    public void setAlphaSlider(c.c.a.j.b_2 slider) {
        alphaSlider = slider;
        slider.picker = this;
    }

    public int getSelectedColor() {
        return color;
    }

    public void c(int color, boolean notify) {
        this.color = color;
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        invalidate();
        if (notify) {
            for (e_2 listener : B) {
                listener.a(color);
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
        c(Color.HSVToColor(Color.alpha(color), hsv), true);
        return true;
    }
}
