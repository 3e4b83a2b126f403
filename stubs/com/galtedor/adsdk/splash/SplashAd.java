// Stand-in for the Galtedor ad SDK's SplashAd: one loaded splash ad.
package com.galtedor.adsdk.splash;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Context context, ViewGroup viewGroup, Object value, String text, String text2, SplashAd.SplashAdListener splashAdListener) {}

    public int getEcpm() {
        return 0;
    }

    public void setViewSize(int value, int value2) {}

    public void loadAdOnly() {}

    public void showAd(ViewGroup viewGroup) {}


    public static class SplashAdListener {
        public void onADLoaded(long value) {}

        public void onADPresent() {}

        public void onADError(int value) {}

        public void onNoAD() {}

        public void onADDismissed() {}

        public void onADClicked() {}

        public void onADTick(long value) {}
    }
}
