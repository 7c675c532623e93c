/*
 * Shows a color picker, a disable switch and an apply button, and routes the picked color to
 * storage. onCreateView inflates the layout, stores the widgets in static fields and wires three
 * listeners. ColorPickerListener copies each reported color into colorValue, and
 * ApplyColorClickListener reads that field when the button is tapped. DisableToggleListener shows
 * or hides an overlay and writes the enableimage preference. onPause makes the host window ignore
 * touches and onResume restores them.
 */
package border.wallpaper.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.theme.ThemeConstants;

import top.defaults.colorpicker.ColorPickerView;

public class ColorBackgroundFragment extends Fragment {
    /**
     * Static, so every instance shares these, and each onCreateView overwrites them with the
     * newest view's widgets; DisableToggleListener reads disableLayout from here.
     */
    public static Switch disableSwitch;
    public static ColorPickerView colorPicker;
    public static ImageView applyButton;
    public static LinearLayout disableLayout;

    /**
     * Stays 0 (fully transparent black) until the picker calls onColor, and is read at click time
     * by ApplyColorClickListener.
     */
    public int colorValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talrivo.border.lightwallpaper.R.layout.fragment_color_background, container, false);

        disableSwitch = (Switch) view.findViewById(com.talrivo.border.lightwallpaper.R.id.sw_set_disable_color);
        colorPicker = (ColorPickerView) view.findViewById(com.talrivo.border.lightwallpaper.R.id.cp_view);
        applyButton = (ImageView) view.findViewById(com.talrivo.border.lightwallpaper.R.id.iv_apply_color);
        disableLayout = (LinearLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.ly_disable);

        // Listeners take the fragment rather than a color value so they always see the current
        // colorValue.
        disableSwitch.setOnCheckedChangeListener(new DisableToggleListener());
        ColorPickerListener listener = new ColorPickerListener(this);
        colorPicker.subscribe(listener);
        applyButton.setOnClickListener(new ApplyColorClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        // While this flag is set the window ignores all touches, and only onResume() clears it, so the
        // two must stay paired.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        // Undoes the flag added in onPause so the window accepts touches again once this fragment
        // is in front.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        super.onResume();
    }

    /**
     * Checked: shows the overlay, makes it focusable and clickable, and stores enableimage false.
     * Unchecked: hides it with GONE and stores true. A GONE view takes no touches, so the
     * clickable state left from a check does not matter.
     */
    public class DisableToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences.Editor editor;
            if (isChecked) {
                disableLayout.setVisibility(View.VISIBLE);
                disableLayout.setFocusable(true);
                disableLayout.setClickable(true);
                editor = ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enableimage",
                        false);
            } else {
                disableLayout.setVisibility(View.GONE);
                editor = ThemeConstants.prefs.edit().putBoolean("aspi.borderlight.enableimage",
                        true);
            }
            // One apply() commits whichever edit the branch built.
            editor.apply();
        }
    }
}
