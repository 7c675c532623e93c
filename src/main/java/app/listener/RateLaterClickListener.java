package app.listener;

import android.app.Dialog;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

// Later on the rating dialog leaves as the exit dialog's submit does.
public class RateLaterClickListener extends ExitSubmitClickListener {
    public RateLaterClickListener(StartActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
