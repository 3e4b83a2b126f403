// Stand-in for the Tencent Klevin ad SDK's InterstitialAd.
package com.tencent.klevin.ads.ad;

public class InterstitialAd {
    public static void load(Object value, InterstitialAd.InterstitialAdLoadListener interstitialAdLoadListener) {}

    public void setListener(InterstitialAd.InterstitialAdListener listener) {}

    public void show() {}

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
