// Stand-in for Google Mobile Ads' VideoController and its lifecycle callbacks.
package com.google.android.gms.ads;

public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
