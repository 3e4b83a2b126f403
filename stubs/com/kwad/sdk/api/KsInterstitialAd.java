// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: a show reports the show and the video start,
// then, once the stand-in video's length has passed, the video end and the close.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 5000L;

    private AdInteractionListener listener;

    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(android.app.Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener shown = listener;
        if (shown == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            shown.onAdShow();
            shown.onVideoPlayStart();
        });
        main.postDelayed(() -> {
            shown.onVideoPlayEnd();
            shown.onAdClosed();
            shown.onPageDismiss();
        }, VIDEO_MS);
    }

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
