// Stand-in for the Kuaishou ad SDK's KsInterstitialAd.
package com.kwad.sdk.api;

public class KsInterstitialAd {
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
