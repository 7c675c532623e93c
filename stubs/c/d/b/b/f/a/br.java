// Stand-in for Google Mobile Ads' internal client registry (shrunk name).
package c.d.b.b.f.a;

public class br {
    public static final br f = new br();
    public final zq b = new zq();
}
