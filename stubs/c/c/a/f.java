// Stand-in for the shrunk not-null check that the ad loaders call.
package c.c.a;

public class f {
    public static void h(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
