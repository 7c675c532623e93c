// Stand-in for Google Mobile Ads' internal client factory (shrunk name).
package c.d.b.b.f.a;

public class zq {
}
