// Stand-in for the Beizi ad SDK's RewardedVideoAdListener.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdShown();

    void onRewardedVideoPlayError();

    void onRewardedVideoComplete();

    void onRewardedVideoClick();

    void onRewardedVideoAdClosed();

    void onRewarded();
}
