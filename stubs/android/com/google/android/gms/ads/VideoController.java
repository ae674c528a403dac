/* Stand-in for the Google Mobile Ads SDK (no ad network here): only the members this app calls. */
package com.google.android.gms.ads;

/** The stand-in's ads have no video. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }

    /**
     * Dropped here, while the SDK calls these callbacks.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
