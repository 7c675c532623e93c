// Stand-in for Google Mobile Ads' VideoOptions and its Builder (shrunk names).
package c.d.b.b.a;

public class s {
    public s(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
