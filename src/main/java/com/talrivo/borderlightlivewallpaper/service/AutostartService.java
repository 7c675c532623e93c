/*
 * Answers any broadcast it receives by opening the system live wallpaper preview with this app's
 * edge lighting wallpaper preselected.
 */
package com.talrivo.borderlightlivewallpaper.service;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class AutostartService extends BroadcastReceiver {
    public AutostartService() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent in = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The extra names EdgeLightingService in this package as the wallpaper to preview.
        in.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, EdgeLightingService.class));
        // A receiver context is not an activity, so the activity needs its own task
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }
}
