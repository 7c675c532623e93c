// Stand-in for the colour dialog library's OnColorChangedListener.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
