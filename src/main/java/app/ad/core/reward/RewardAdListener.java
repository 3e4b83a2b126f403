package app.ad.core.reward;

import android.view.ViewGroup;

import app.ad.core.listener.AdListener2;

/**
 * Splits readiness, closing and the reward grant into three separate callbacks.
 */
public interface RewardAdListener extends AdListener2 {
    void onRewardReady();
    void onAdClose();
    void onReward();

    ViewGroup getAdContainer();
}
