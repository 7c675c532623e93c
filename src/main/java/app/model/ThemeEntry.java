/*
 * Holds one theme: a title, its color set and a description. The array is kept by reference, not
 * copied.
 */
package app.model;

public class ThemeEntry{
    public String title;
    public int[] colors;
    public String description;

    public ThemeEntry(String title, int colours[], String description){
        this.title = title;
        this.colors = colours;
        this.description = description;
    }
}
