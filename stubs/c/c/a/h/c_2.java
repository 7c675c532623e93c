// Stand-in for the colour dialog library's builder: an AlertDialog.Builder whose view is a picker.
package c.c.a.h;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public final AlertDialog.Builder a;
    public final LinearLayout b;
    public final c.c.a.c_2 c;
    public c.c.a.j.c_2 d;
    public c.c.a.j.b_2 e;
    public final Integer[] h = new Integer[5];

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c = new c.c.a.c_2(context);
        b.addView(c, new LinearLayout.LayoutParams(-1, -2));
        a.setView(b);
    }

    public int c(Integer[] colors) {
        int last = 0;
        for (int k = 0; k < colors.length && colors[k] != null; k++) {
            last = k;
        }
        return last;
    }

    public int b(Integer[] colors) {
        Integer color = colors[c(colors)];
        return color == null ? -1 : color;
    }

    public static int a(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
