// Stand-in for the colour dialog library's wheel renderer.
package c.c.a.i;

public class c_2 {
    public final c.c.a.c_2.b_2 type;

    public c_2(c.c.a.c_2.b_2 type) {
        this.type = type;
    }
}
