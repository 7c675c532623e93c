package app.ads;

// Told when an app open ad has been shown; the user simply returns to the activity below it.
public class ShowCompleteListener {
    public ShowCompleteListener(AppOpenAdManager manager) {
    }

    public void onShowAdComplete() {
    }
}
