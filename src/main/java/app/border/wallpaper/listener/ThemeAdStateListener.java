package app.border.wallpaper.listener;

import com.google.android.gms.ads.AdListener;

import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;

// The SelectThemeActivity's native ad listener: a failed load changes nothing.
public class ThemeAdStateListener extends AdListener {
    public ThemeAdStateListener(SelectThemeActivity activity) {
    }
}
