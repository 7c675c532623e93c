// Stand-in for Google Mobile Ads' internal ad loader setup (shrunk name).
package c.d.b.b.f.a;

public class au {
    public qp listener;
}
