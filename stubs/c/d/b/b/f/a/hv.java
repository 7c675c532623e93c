// Stand-in for Google Mobile Ads' internal logger (shrunk name).
package c.d.b.b.f.a;

import android.util.Log;

public class hv {
    public static void X2(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void G2(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
