// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: a show reports the play start, then, once
// the stand-in video's length has passed, the play end and the page dismiss.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private FullScreenVideoAdInteractionListener listener;

    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public void showFullScreenVideoAd(android.app.Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener shown = listener;
        if (shown == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(shown::onVideoPlayStart);
        main.postDelayed(() -> {
            shown.onVideoPlayEnd();
            shown.onPageDismiss();
        }, VIDEO_MS);
    }

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.listener = fullScreenVideoAdInteractionListener;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int value, int value2);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
