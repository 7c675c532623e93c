// Stand-in for the colour dialog library's ColorPickerDialogBuilder: an AlertDialog.Builder whose view is a picker.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout pickerContainer;
    private final ColorPickerView colorPickerView;
    private final Integer[] initialColor = new Integer[5];

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(-1, -2));
        builder.setView(pickerContainer);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor[0] = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The stand-in's picker draws every wheel type alike.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        colorPickerView.addOnColorChangedListener(onColorChangedListener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, colorPickerView.getSelectedColor(), colorPickerView.getAllColors());
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        colorPickerView.setInitialColors(initialColor, getStartOffset(initialColor));
        colorPickerView.setShowBorder(true);
        int sliderHeight = (int) (36 * context.getResources().getDisplayMetrics().density + 0.5f);

        // The stub always adds both the lightness and alpha sliders. In the library, each slider
        // is added only when enabled, so callers can build a picker without one or both.
        LightnessSlider lightnessSlider = new LightnessSlider(context);
        lightnessSlider.setLayoutParams(new LinearLayout.LayoutParams(-1, sliderHeight));
        pickerContainer.addView(lightnessSlider);
        colorPickerView.setLightnessSlider(lightnessSlider);
        lightnessSlider.setColor(getStartColor(initialColor));
        lightnessSlider.setShowBorder(true);

        AlphaSlider alphaSlider = new AlphaSlider(context);
        alphaSlider.setLayoutParams(new LinearLayout.LayoutParams(-1, sliderHeight));
        pickerContainer.addView(alphaSlider);
        colorPickerView.setAlphaSlider(alphaSlider);
        alphaSlider.setColor(getStartColor(initialColor));
        alphaSlider.setShowBorder(true);

        return builder.create();
    }

    private int getStartOffset(Integer[] colors) {
        int start = 0;
        for (int k = 0; k < colors.length && colors[k] != null; k++) {
            start = k;
        }
        return start;
    }

    private int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? -1 : color;
    }
}
