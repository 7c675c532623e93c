package app.common.helper.navigation;

import android.app.Activity;
import android.content.Intent;

import app.theme.ThemeConstants;

public class ActivityNavigator {
    /**
     * Sends the broadcast MainFragment's receiver listens for: package name + "." + ThemeConstants.tag.
     */
    public static void navigate(Activity activity) {
        activity.sendBroadcast(new Intent(activity.getPackageName() + "." + ThemeConstants.tag));
    }
}
