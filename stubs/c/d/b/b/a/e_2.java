// Stand-in for Google Mobile Ads' AdLoader (shrunk name), with no fill: every load fails.
package c.d.b.b.a;

import android.content.Context;

import c.d.b.b.f.a.zp;
import c.d.b.b.f.a.zt;

public class e_2 {
    public final zt loader;

    public e_2(Context context, zt loader, zp zp) {
        this.loader = loader;
    }

    public void a(f request) {
        loader.setup.listener.listener.onAdFailedToLoad(new a_2());
    }
}
