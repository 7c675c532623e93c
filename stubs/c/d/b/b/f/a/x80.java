// Stand-in for Google Mobile Ads' internal native-ad loaded listener wrapper (shrunk name).
package c.d.b.b.f.a;

import c.d.b.b.a.b0.b_2;

public class x80 {
    public x80(b_2.c_2 listener) {
    }
}
