// Stand-in for the colour dialog library's helpers: the renderer factory and the not-null check.
package c.c.a;

public class f {
    public static c.c.a.i.c_2 C(c_2.b_2 type) {
        return new c.c.a.i.c_2(type);
    }

    public static void h(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
