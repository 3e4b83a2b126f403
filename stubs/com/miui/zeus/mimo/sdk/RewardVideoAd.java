// Stand-in for the Xiaomi MiMo ad SDK's RewardVideoAd.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener rewardVideoInteractionListener) {}

    public void loadAd(String text, RewardVideoAd.RewardVideoLoadListener rewardVideoLoadListener) {}

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String text);

        void onReward();

        void onPicAdEnd();
    }

    public static class RewardVideoLoadListener {
        public void onAdLoadSuccess() {}

        public void onAdRequestSuccess() {}

        public void onAdLoadFailed(int value, String text) {}
    }
}
