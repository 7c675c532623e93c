package app.border.light.crop;

import android.widget.SeekBar;

import app.theme.ThemeConstants;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CropImageActivity activity;

    public OpacitySeekListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CropImageActivity.cropView.setAlpha(progress / 100f);
        ThemeConstants.prefs.edit().putInt("aspi.borderlight.imagevisibilityunlocked", progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
