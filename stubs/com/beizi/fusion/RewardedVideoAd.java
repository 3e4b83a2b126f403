// Stand-in for the Beizi ad SDK's RewardedVideoAd.
package com.beizi.fusion;

import android.content.Context;

public class RewardedVideoAd {
    public RewardedVideoAd(Context context, String text, RewardedVideoAdListener rewardedVideoAdListener, int value, int value2) {}

    public void onRewardedVideoCacheSuccess() {}

    public void onRewardedVideoAdLoaded() {}

    public int getECPM() {
        return 0;
    }

    public void onRewardedVideoAdFailedToLoad(int value) {}

    public void onRewardedVideoAdShown() {}

    public void onRewardedVideoPlayError() {}

    public void onRewardedVideoComplete() {}

    public void onRewardedVideoClick() {}

    public void onRewardedVideoAdClosed() {}

    public void onRewarded() {}

    public void loadAd() {}
}
