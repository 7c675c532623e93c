package app.border.wallpaper.listener;

import com.google.android.gms.ads.AdListener;

import com.talrivo.borderlightlivewallpaper.activity.MainActivity;

// The MainActivity's native ad listener: a failed load changes nothing.
public class AdStateListener extends AdListener {
    public AdStateListener(MainActivity activity) {
    }
}
