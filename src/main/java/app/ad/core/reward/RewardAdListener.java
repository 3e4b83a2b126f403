package app.ad.core.reward;

import ad.core.listener.AdListener2;

/**
 * Show-time callbacks of a reward video: the shared ad callbacks plus a video error and the
 * reward grant. The SDK-specific events (video start and completion, reward verify, grant, finish
 * and callback) default to nothing; a listener overrides the one its ad sends.
 */
public interface RewardAdListener extends AdListener2 {
    void onVideoError(int code, String message);
    void onReward();

    default void onVideoStart() {
    }

    default void onVideoCompleted() {
    }

    default void onRewardVerify() {
    }

    default void onRewardGranted() {
    }

    default void onRewardFinish() {
    }

    default void onRewardCallback() {
    }
}
