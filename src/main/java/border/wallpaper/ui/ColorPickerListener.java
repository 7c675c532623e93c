/*
 * Color picker observer: every reported color, user-made or not, overwrites the fragment's
 * colorValue for the apply button to read.
 */
package border.wallpaper.ui;

import top.defaults.colorpicker.ColorObserver;

public class ColorPickerListener implements ColorObserver {
    public final ColorBackgroundFragment fragment;

    public ColorPickerListener(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        fragment.colorValue = color;
    }
}
