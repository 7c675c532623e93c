// Stand-in for Google Mobile Ads' internal ad loader (shrunk name).
package c.d.b.b.f.a;

public class zt {
    public final au setup;

    public zt(au setup) {
        this.setup = setup;
    }
}
