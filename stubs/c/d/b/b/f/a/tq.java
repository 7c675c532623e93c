// Stand-in for Google Mobile Ads' internal ad loader builder factory (shrunk name).
package c.d.b.b.f.a;

import android.content.Context;

public class tq {
    public tq(zq client, Context context, String adUnitId, q50 adapterCreator) {
    }

    public sr d(Context context, boolean b) {
        return new sr();
    }
}
