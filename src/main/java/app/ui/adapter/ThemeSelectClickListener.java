/*
 * Handles a tap on a theme row, acting only if the row is position 0 or its JPEG already exists.
 * It then stores the position as "selectedBorder" and rebinds all rows so the highlight moves.
 * Last, it sets ThemeConstants.tag and navigates from the adapter's SelectThemeActivity; otherwise
 * the tap does nothing.
 */
package app.ui.adapter;

import android.os.Environment;
import android.view.View;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;

import java.io.File;

import app.common.helper.navigation.ActivityNavigator;
import app.theme.ThemeConstants;

public class ThemeSelectClickListener implements View.OnClickListener {


    public final ThemeAdapter holder;

    public final int position;

    public ThemeSelectClickListener(ThemeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + holder.context.getResources().getString(R.string.app_name) + File.separator + holder.themes.get(this.position).description + ".jpeg";
        File file = new File(path);
        if (position == 0 || file.exists()) {
            ThemeConstants.prefs.edit().putInt("selectedBorder", this.position).apply();
            holder.notifyDataSetChanged();
            // Throws ClassCastException unless the adapter was built with a SelectThemeActivity.
            SelectThemeActivity selectThemeActivity = (SelectThemeActivity) holder.activity;
            ThemeConstants.tag = "ThemePreviewActivity";
            ActivityNavigator.navigate(selectThemeActivity);
        }

    }

}
