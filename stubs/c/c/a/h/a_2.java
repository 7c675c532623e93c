// Stand-in for the colour dialog library's OK listener.
package c.c.a.h;

public interface a_2 {
    void a(int selectedColor);
}
