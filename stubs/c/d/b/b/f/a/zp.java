// Stand-in for Google Mobile Ads' internal request converter (shrunk name).
package c.d.b.b.f.a;

public class zp {
    public static final zp a = new zp();
}
