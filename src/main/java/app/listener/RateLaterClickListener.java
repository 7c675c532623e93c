package app.listener;

import android.app.Dialog;
import android.view.View;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

public class RateLaterClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public RateLaterClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
