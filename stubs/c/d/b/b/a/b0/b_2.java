// Stand-in for Google Mobile Ads' NativeAd and its loaded listener (shrunk names).
package c.d.b.b.a.b0;

public abstract class b_2 {
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
