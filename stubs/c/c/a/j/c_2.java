// Stand-in for the colour dialog library's lightness slider: a touch sets the colour's brightness (x).
package c.c.a.j;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

public class c_2 extends b_2 {
    public c_2(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        picker.c(Color.HSVToColor(Color.alpha(color), hsv), true);
        return true;
    }
}
