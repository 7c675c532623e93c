// Stand-in for Google Mobile Ads' internal native ad options wrapper (shrunk name).
package c.d.b.b.f.a;

import c.d.b.b.a.v.d_2;

public class mx {
    public mx(d_2 options) {
    }
}
