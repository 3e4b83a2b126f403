// Stand-in for the Xiaomi MiMo ad SDK's NativeAd: the loader of self-rendered MiMo ads.
package com.miui.zeus.mimo.sdk;

import android.view.View;

public class NativeAd {
    public void registerAdView(View view, NativeAd.NativeAdInteractionListener nativeAdInteractionListener) {}

    public void load(String text, NativeAd.NativeAdLoadListener nativeAdLoadListener) {}


    public static class NativeAdInteractionListener {
        public void onAdClick() {}

        public void onAdShow() {}
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int value, String text);
    }
}
