package app.listener;

import c.d.b.b.a.c_2;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// The StartActivity's native ad listener: a failed load changes nothing.
public class StartAdListener extends c_2 {
    public StartAdListener(StartActivity activity) {
    }
}
