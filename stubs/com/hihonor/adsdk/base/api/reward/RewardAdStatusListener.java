// Stand-in for the Honor ad SDK's RewardAdStatusListener: events of a shown reward ad.
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardAdFailedToShow(int code, String msg);

    /** Stand-in for the SDK's reward item. */
    class RewardItem {
    }
}
