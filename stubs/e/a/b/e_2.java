// Stand-in for the colour picker library's colour observer.
package e.a.b;

public interface e_2 {
    void a(int color, boolean fromUser, boolean shouldPropagate);
}
