// Stand-in for Google Mobile Ads' internal mediation adapter creator (shrunk name).
package c.d.b.b.f.a;

public class q50 {
}
