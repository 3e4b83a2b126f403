// Stand-in for the Beizi ad SDK's InterstitialAd.
package com.beizi.fusion;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String text, InterstitialAdListener interstitialAdListener, int value, int value2) {}

    public void onAdLoaded() {}

    public int getECPM() {
        return 0;
    }

    public void onAdFailed(int value) {}

    public void onAdClosed() {}

    public void onAdClick() {}

    public void onAdShown() {}

    public void loadAd() {}
}
