// Stand-in for the Honor ad SDK's RewardAdLoadListener.
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdLoadListener {
    void onFailed(String err, String msg);

    void onLoadSuccess(RewardExpressAd rewardAd);
}
