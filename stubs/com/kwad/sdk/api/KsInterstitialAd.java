// Stand-in for the Kuaishou ad SDK's KsInterstitialAd.
package com.kwad.sdk.api;

public class KsInterstitialAd {
    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {}

    public void showInterstitialAd(android.app.Activity activity, KsVideoPlayConfig config) {}

    public int getECPM() {
        return 0;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int value, int value2);
    }
}
