/*
 * Acts as the main menu and as the store for shared preferences and border colors. onCreateView
 * assigns the shared ThemeConstants.prefs that the other fragments here write through. It sets the
 * wallpaper switch to show whether this package's live wallpaper is active, then wires the
 * listeners. Tapping one of three rows stores a name in ThemeConstants.tag and calls
 * ActivityNavigator.navigate. When a broadcast for one of three package-prefixed actions arrives,
 * the receiver starts the activity named by the tag and finishes the host. saveColors and
 * loadColors keep a color array as comma-joined hex in the same preferences file.
 */
package border.wallpaper.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.permission.PermissionActivity;
import app.theme.ThemeConstants;

import app.common.helper.navigation.ActivityNavigator;

import com.talrivo.borderlightlivewallpaper.activity.BackgroundActivity;
import com.talrivo.borderlightlivewallpaper.activity.EdgeLightingSettingActivity;
import com.talrivo.borderlightlivewallpaper.activity.MainActivity;
import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;
import com.talrivo.borderlightlivewallpaper.service.EdgeLightingService;

import java.io.IOException;
import java.util.ArrayList;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Static fields shared by every instance; each onCreateView replaces them with the newest
     * view's widgets.
     */
    public static RelativeLayout wallpaperLayout;
    public static RelativeLayout edgeBorderLayout;
    public static RelativeLayout backgroundLayout;
    public static RelativeLayout themeLayout;
    public static Switch wallpaperSwitch;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these three tag values act; any other tag, including the empty one left after a
            // jump, makes the broadcast do nothing.
            if (ThemeConstants.tag.equals("SelectThemeActivity")) {
                startActivity(new Intent(getActivity(), SelectThemeActivity.class));
                getActivity().finish();
                ThemeConstants.tag = "";
            } else if (ThemeConstants.tag.equals("EdgeLightingSettingActivity")) {
                startActivity(new Intent(getActivity(), EdgeLightingSettingActivity.class));
                ThemeConstants.tag = "";
                getActivity().finish();
            } else if (ThemeConstants.tag.equals("BackgroundActivity")) {
                startActivity(new Intent(getActivity(), BackgroundActivity.class));
                ThemeConstants.tag = "";
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talrivo.border.lightwallpaper.R.layout.fragment_main, container, false);
        // Mode 0 is MODE_PRIVATE, so this opens the same "aspi.borderlight" file that saveColors
        // and loadColors read and write.
        ThemeConstants.prefs = requireContext().getSharedPreferences("aspi.borderlight", 0);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.main_ly);
        wallpaperLayout = (RelativeLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.rl_wallpaper);
        wallpaperSwitch = (Switch) view.findViewById(com.talrivo.border.lightwallpaper.R.id.sw_set_wallpaper);
        themeLayout = (RelativeLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.ly_select_theme);
        edgeBorderLayout = (RelativeLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.ly_edge_border);
        backgroundLayout = (RelativeLayout) view.findViewById(com.talrivo.border.lightwallpaper.R.id.ly_background);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(requireContext());
        // getWallpaperInfo returns null when no live wallpaper is set, so the switch is on only if
        // a live wallpaper is running and it comes from this package.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(getActivity().getPackageName())) {
            wallpaperSwitch.setChecked(true);
        } else {
            wallpaperSwitch.setChecked(false);
        }

        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // Attached after the initial setChecked, so showing the current state neither opens the
        // chooser nor clears the wallpaper.
        wallpaperSwitch.setOnCheckedChangeListener(new WallpaperToggleListener());
        themeLayout.setOnClickListener(this);
        edgeBorderLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Unregistering once removes the receiver from all three filters added in onResume.
        activity.unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        super.onResume();
        // The same receiver is registered three times, once for each action; all three share the
        // one onReceive tag check.
        getActivity().registerReceiver(this.receiver, new IntentFilter(requireContext().getPackageName() + ".SelectThemeActivity"));
        getActivity().registerReceiver(this.receiver, new IntentFilter(requireContext().getPackageName() + ".EdgeLightingSettingActivity"));
        getActivity().registerReceiver(this.receiver, new IntentFilter(requireContext().getPackageName() + ".BackgroundActivity"));
    }

    /**
     * On check, it opens the system live-wallpaper chooser with EdgeLightingService preselected,
     * unless this package's wallpaper is already active. On uncheck, it clears the wallpaper only
     * if this package's wallpaper is active, so another app's wallpaper is left untouched.
     */
    public class WallpaperToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    if (wallpaperManager.getWallpaperInfo() == null || !wallpaperManager.getWallpaperInfo().getPackageName().equals(getActivity().getPackageName())) {
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getActivity(), EdgeLightingService.class));
                        intent.addFlags(4);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.talrivo.border.lightwallpaper.R.anim.fade_in, com.talrivo.border.lightwallpaper.R.anim.fade_out);
                        int defaultIndex = MainActivity.DEFAULT_INDEX;
                    }
                } catch (Exception e) {
                    // When the chooser can't open, the switch goes back off.
                    e.printStackTrace();
                    e.getMessage();
                    buttonView.setChecked(false);
                }
            } else {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(getActivity().getPackageName())) {
                    try {
                        // clear() restores the system default wallpaper; on an IOException the
                        // error is logged and the switch stays off.
                        wallpaperManager.clear();
                        int defaultIndex = MainActivity.DEFAULT_INDEX;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row stores its target name in ThemeConstants.tag before navigating, and the
        // receiver later uses that name to choose the activity.
        if (v.getId() == com.talrivo.border.lightwallpaper.R.id.ly_background) {
            PermissionActivity.activity = getActivity();
            // Permission counts as granted when the missing list is empty. If anything is missing,
            // permissions are requested and this tap does not navigate.
            boolean hasPermission = ((ArrayList<?>) PermissionActivity.getMissingPermissions()).size() == 0;
            if (!hasPermission) PermissionActivity.requestPermissions();
            if (hasPermission) {
                ThemeConstants.tag = "BackgroundActivity";
                ActivityNavigator.navigate(getActivity());
            }
        } else if (v.getId() == com.talrivo.border.lightwallpaper.R.id.ly_edge_border) {
            ThemeConstants.tag = "EdgeLightingSettingActivity";
            ActivityNavigator.navigate(getActivity());
        } else if (v.getId() == com.talrivo.border.lightwallpaper.R.id.ly_select_theme) {
            ThemeConstants.tag = "SelectThemeActivity";
            ActivityNavigator.navigate(getActivity());
        }
    }

    /**
     * Writes each color with Integer.toHexString, which gives lowercase hex without leading zeros,
     * and joins them with commas. For example, {0xFFFF0000, 0x0000FF00} becomes "ffff0000,ff00".
     * The array must hold at least one color, because an empty array makes setLength(-1) below
     * throw.
     */
    public static void saveColors(Context context, int[] colors) {
        SharedPreferences preferences = context.getSharedPreferences("aspi.borderlight", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        StringBuilder colorStringBuilder = new StringBuilder();
        for (int color : colors) {
            colorStringBuilder.append(Integer.toHexString(color));
            colorStringBuilder.append(",");
        }
        // Drops the trailing comma left by the loop.
        colorStringBuilder.setLength(colorStringBuilder.length() - 1);
        editor.putString("aspi.borderlight.colors", colorStringBuilder.toString());
        editor.apply();
    }

    public static int[] loadColors(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("aspi.borderlight", Context.MODE_PRIVATE);
        // If no colors were saved, six opaque colors are used as the default.
        String colorString = preferences.getString("aspi.borderlight.colors", "FFFF0000,FFFF00FF,FF00FFFF,FF00FF00,FF0000FF,FFFFFF00");
        //noinspection ConstantConditions
        String[] colorStringList = colorString.split(",");
        int length = colorStringList.length;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            // Parsed as a long because "FFFF0000" exceeds Integer.MAX_VALUE. The cast keeps the
            // low 32 bits, giving -65536, the same int saveColors wrote, and short strings such as
            // "ff00" come back as 0x0000FF00.
            colors[i] = (int) Long.parseLong(colorStringList[i], 16);
        }
        return colors;
    }
}
