// Stand-in for the BeiZi ad SDK's InterstitialAdListener.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int reason);

    void onAdClosed();

    void onAdClick();

    void onAdShown();
}
