/*
 * RecyclerView adapter for the theme picker. Each row loads the theme's title into a thumbnail
 * with Glide and shows a download icon only when the theme's JPEG is not yet in the app's Pictures
 * subfolder. The row whose index is stored as "selectedBorder" in the shared ThemeConstants.prefs
 * is highlighted. Row taps go through ThemeSelectClickListener and download-icon taps through
 * SaveImageClickListener; both read context, activity and themes back from this adapter.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talrivo.border.lightwallpaper.R;

import java.io.File;
import java.util.ArrayList;

import app.model.ThemeEntry;
import app.theme.ThemeConstants;

public class ThemeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Must be a SelectThemeActivity, since ThemeSelectClickListener casts it to that type.
     */
    public Activity activity;
    public ArrayList<ThemeEntry> themes;
    /**
     * Shared by every row's SaveImageClickListener; it is false while a save is pending so only
     * one runs at a time.
     */
    public boolean canSave = true;

    public class ThemeHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView thumb;
        public ImageView downloadIcon, doneIcon;
        public ProgressBar progressBar;
        public TextView progressText;

        public ThemeHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_img_bg);
            thumb = (ImageView) itemView.findViewById(R.id.img);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            doneIcon = (ImageView) itemView.findViewById(R.id.iv_done);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download);
            progressText = (TextView)itemView.findViewById(R.id.txtProgress);
        }
    }

    public ThemeAdapter(Activity activity, Context context, ArrayList<ThemeEntry> items) {
        this.activity = activity;
        this.context = context;
        this.themes = items;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ThemeHolder(LayoutInflater.from(this.context).inflate(R.layout.cell_select_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThemeHolder) holder).progressBar.setVisibility(View.GONE);
        Glide.with(this.context).load(themes.get(position).title).into(((ThemeHolder) holder).thumb);
        // Built the same way as the path SaveImageClickListener writes and
        // ThemeSelectClickListener checks: Pictures, then the app name, then the description plus
        // ".jpeg".
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + this.context.getResources().getString(R.string.app_name) + File.separator + this.themes.get(position).description + ".jpeg";

        File file = new File(path);
        // Row 0 never shows the download icon, even when no file exists for it; doneIcon is hidden
        // in both branches.
        if (file.exists() || position == 0) {
            ((ThemeHolder) holder).doneIcon.setVisibility(View.GONE);
            ((ThemeHolder) holder).downloadIcon.setVisibility(View.GONE);
        } else {
            ((ThemeHolder) holder).downloadIcon.setVisibility(View.VISIBLE);
            ((ThemeHolder) holder).doneIcon.setVisibility(View.GONE);
        }


        ((ThemeHolder) holder).container.setOnClickListener(new ThemeSelectClickListener(this, position));
        // With no stored value the default 0 highlights the first row, which is also the one that
        // needs no download.
        if (ThemeConstants.prefs.getInt("selectedBorder", 0) == position) {
            ((ThemeHolder) holder).container.setBackground(this.context.getResources().getDrawable(R.drawable.selected_theme_bg));
        } else {
            ((ThemeHolder) holder).container.setBackground(this.context.getResources().getDrawable(R.drawable.theme_bg));
        }
        (((ThemeHolder) holder).downloadIcon).setOnClickListener(new SaveImageClickListener(this, (ThemeHolder) holder, position));
    }
}
