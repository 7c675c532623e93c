package border.wallpaper.ui;

/**
 * Keeps only the latest color for the Apply button to read; both boolean arguments are ignored.
 */
public class ColorPickerListener implements e.a.b.e_2 {
    public final ColorBackgroundFragment fragment;

    public ColorPickerListener(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int color, boolean firstFlag, boolean secondFlag) {
        fragment.colorValue = color;
    }
}
