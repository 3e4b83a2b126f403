// Stand-in for the Kuaishou ad SDK's KsLoadManager.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    public void loadConfigFeedAd(KsScene ksScene, KsLoadManager.FeedAdListener feedAdListener) {}

    public void loadFullScreenVideoAd(KsScene ksScene, KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener) {}

    public void loadDrawAd(KsScene ksScene, KsLoadManager.DrawAdListener drawAdListener) {}

    public void loadNativeAd(KsScene ksScene, KsLoadManager.NativeAdListener nativeAdListener) {}

    public void loadInterstitialAd(KsScene ksScene, KsLoadManager.InterstitialAdListener interstitialAdListener) {}

    public void loadRewardVideoAd(KsScene ksScene, KsLoadManager.RewardVideoAdListener rewardVideoAdListener) {}

    public void loadSplashScreenAd(KsScene ksScene, KsLoadManager.SplashScreenAdListener splashScreenAdListener) {}

    public interface DrawAdListener {
        void onError(int value, String text);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FeedAdListener {
        void onError(int value, String text);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int value, String text);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public static class InterstitialAdListener {
        public void onError(int value, String text) {}

        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {}

        public void onRequestResult(int value) {}
    }

    public interface NativeAdListener {
        void onError(int value, String text);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int value, String text);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int value, String text);

        void onRequestResult(int value);

        void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd);
    }
}
