// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd.
package com.kwad.sdk.api;

public class KsFullScreenVideoAd {
    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public void showFullScreenVideoAd(android.app.Activity activity, KsVideoPlayConfig config) {}

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return false;
    }

    public void setFullScreenVideoAdInteractionListener(KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {}

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int value, int value2);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
