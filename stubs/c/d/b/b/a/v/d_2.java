// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder (shrunk names).
package c.d.b.b.a.v;

import c.d.b.b.a.s;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
        public s e;
    }
}
