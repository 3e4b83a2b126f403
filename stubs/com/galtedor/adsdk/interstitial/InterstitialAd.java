// Stand-in for the Galtedor ad SDK's InterstitialAd.
package com.galtedor.adsdk.interstitial;

public class InterstitialAd {
    public void setMute(boolean flag) {}

    public int getEcpm() {
        return 0;
    }

    public void onlyLoadAd() {}

    public void setADListener(InterstitialAd.InterstitialAdListener interstitialAdListener) {}

    public static class InterstitialAdListener {
        public void onADReceive() {}

        public void onADExposed() {}

        public void onADClicked() {}

        public void onADError(int value) {}

        public void onNoAD() {}

        public void onAdClosed() {}
    }
}
