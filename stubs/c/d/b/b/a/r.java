// Stand-in for Google Mobile Ads' VideoController (shrunk name) and its lifecycle callbacks.
package c.d.b.b.a;

public class r {
    public abstract static class a_2 {
        public abstract void a();
    }
}
