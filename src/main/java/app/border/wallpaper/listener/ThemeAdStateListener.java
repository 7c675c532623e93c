package app.border.wallpaper.listener;

import c.d.b.b.a.c_2;

import com.talrivo.borderlightlivewallpaper.activity.SelectThemeActivity;

// The SelectThemeActivity's native ad listener: a failed load changes nothing.
public class ThemeAdStateListener extends c_2 {
    public ThemeAdStateListener(SelectThemeActivity activity) {
    }
}
