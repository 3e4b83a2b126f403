// Stand-in for the Tencent Klevin ad SDK's RewardAd.
package com.tencent.klevin.ads.ad;

public class RewardAd {
    public boolean isValid() {
        return false;
    }

    public void show() {}

    public void setListener(RewardAd.RewardAdListener rewardAdListener) {}

    public static void load(Object value, RewardAd.RewardAdLoadListener rewardAdLoadListener) {}

    public static class RewardAdListener {
        public void onAdShow() {}

        public void onVideoComplete() {}

        public void onReward() {}

        public void onAdClick() {}

        public void onAdClosed() {}

        public void onAdSkip() {}

        public void onAdError(int value, String text) {}

        public void onAdDetailClosed(int value) {}
    }

    public static class RewardAdLoadListener {
        public void onAdLoaded(RewardAd rewardAd) {}

        public void onAdLoadError(int value, String text) {}

        public void onVideoPrepared(RewardAd rewardAd) {}
    }
}
