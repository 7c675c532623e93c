// Stand-in for Google Mobile Ads' FullScreenContentCallback (shrunk name): a() dismissed, b() failed to show, c() shown.
package c.d.b.b.a;

public abstract class l {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
