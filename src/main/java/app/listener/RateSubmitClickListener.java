package app.listener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

public class RateSubmitClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final boolean[] stars;
    public final Dialog dialog;

    public RateSubmitClickListener(StartActivity activity, boolean[] stars, Dialog dialog) {
        this.activity = activity;
        this.stars = stars;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!stars[0] && !stars[1]) {
            Toast.makeText(activity, "Please select a rating", Toast.LENGTH_SHORT).show();
            return;
        }
        if (stars[1]) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.rate_us_url) + activity.getPackageName())));
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(activity, "You don't have Google Play Store installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        }
        activity.prefs.prefs.edit().putBoolean("pref_key_rate", true).apply();
        dialog.dismiss();
    }
}
