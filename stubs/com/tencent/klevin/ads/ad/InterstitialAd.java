// Stand-in for the Tencent Klevin ad SDK's InterstitialAd. No network: load answers on the main
// looper with an ad, or with an error when the request has no position id; a show reports the show,
// and the close after the stand-in's display time.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** How long a shown ad stays before it closes. */
    static final long SHOW_MS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    InterstitialAd() {
    }

    public static void load(Object value, InterstitialAd.InterstitialAdLoadListener interstitialAdLoadListener) {
        if (interstitialAdLoadListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(value instanceof InterstitialAdRequest) || ((InterstitialAdRequest) value).posId <= 0) {
                interstitialAdLoadListener.onAdLoadError(StandInNativeAd.ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            interstitialAdLoadListener.onAdLoaded(new InterstitialAd());
        });
    }

    public void setListener(InterstitialAd.InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        InterstitialAdListener shown = listener;
        if (shown == null) {
            return;
        }
        main.post(shown::onAdShow);
        main.postDelayed(shown::onAdClosed, SHOW_MS);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdError(int value, String text);

        void onAdClick();

        void onAdClosed();

        void onAdDetailClosed(int value);
    }

    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdLoadError(int value, String text);
    }
}
