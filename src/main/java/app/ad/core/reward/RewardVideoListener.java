/*
 * Reward video listener that adds a query for whether the reward was granted.
 */
package app.ad.core.reward;

/**
 * 激励视频监听。
 */
public interface RewardVideoListener extends RewardAdListener {

    public boolean isRewardGranted();

}
