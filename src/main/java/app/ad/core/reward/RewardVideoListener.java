package app.ad.core.reward;

import app.ad.core.container.AdContainerListener;

/**
 * 激励视频监听。
 */
public interface RewardVideoListener extends AdContainerListener {

    void onRewardReady();

    void onReward();

    /**
     * Lets the caller ask whether the reward has been granted.
     */
    public boolean isRewardGranted();

}
