// Stand-in for Google Mobile Ads' internal AdListener wrapper (shrunk name).
package c.d.b.b.f.a;

import c.d.b.b.a.c_2;

public class qp {
    public final c_2 listener;

    public qp(c_2 listener) {
        this.listener = listener;
    }
}
