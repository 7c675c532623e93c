package app.border.wallpaper.listener;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

public class AutoStartAllowListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public AutoStartAllowListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Opens the maker's auto-start screen; a device without it is only caught.
        try {
            activity.startActivity(new Intent().setComponent(new ComponentName(activity.statusMessage, activity.statusText)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.helper.prefs.edit().putInt("autostartup", 1).apply();
        dialog.dismiss();
    }
}
