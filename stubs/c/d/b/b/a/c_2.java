// Stand-in for Google Mobile Ads' AdListener (shrunk name).
package c.d.b.b.a;

public abstract class c_2 {
    public void onAdFailedToLoad(a_2 error) {
    }
}
