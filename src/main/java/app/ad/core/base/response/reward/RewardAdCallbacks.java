package app.ad.core.base.response.reward;

import app.ad.core.reward.RewardAdListener;

/**
 * Final and static-only. Routes the SDK-specific reward events (verify, grant, finish, video
 * completion) to the listener's single onReward, so a listener handles the reward in one place.
 * A null listener is ignored.
 */
public final class RewardAdCallbacks {

    private RewardAdCallbacks() {
    }

    public static void register(RewardAdListener listener) {
        dispatch(listener);
    }

    public static void notifyRewardVerify(RewardAdListener listener) {
        dispatch(listener);
    }

    public static void notifyRewardGranted(RewardAdListener listener) {
        dispatch(listener);
    }

    public static void notifyRewardFinish(RewardAdListener listener) {
        dispatch(listener);
    }

    public static void notifyVideoCompleted(RewardAdListener listener) {
        dispatch(listener);
    }

    private static void dispatch(RewardAdListener listener) {
        if (listener != null) {
            listener.onReward();
        }
    }
}
