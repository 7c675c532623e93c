package app.ads;

import com.google.android.gms.ads.VideoController;

public class AdLoadListener extends VideoController.VideoLifecycleCallbacks{
    /**
     * Overrides onVideoEnd() with an empty body, so that callback does nothing.
     */
    @Override
    public void onVideoEnd(){
    }
}
