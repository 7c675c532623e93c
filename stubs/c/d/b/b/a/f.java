// Stand-in for Google Mobile Ads' AdRequest and its Builder (shrunk names).
package c.d.b.b.a;

public class f {
    public f(a_2 builder) {
    }

    public static class a_2 {
    }
}
