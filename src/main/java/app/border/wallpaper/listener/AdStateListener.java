package app.border.wallpaper.listener;

import c.d.b.b.a.c_2;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

// The MainActivity's native ad listener: a failed load changes nothing.
public class AdStateListener extends c_2 {
    public AdStateListener(MainActivity activity) {
    }
}
