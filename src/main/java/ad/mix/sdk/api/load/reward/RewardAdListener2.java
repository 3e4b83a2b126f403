package ad.mix.sdk.api.load.reward;

import ad.core.slot.AdRequest;
import app.ad.core.base.response.reward.RewardAdResponse;

/**
 * Result of one reward-video request. Loaders announce a loaded ad first through one of the
 * notice callbacks and then through onAdLoad (likewise a failure, then onError); only onAdLoad
 * and onError must be handled, the notices default to nothing.
 */
public interface RewardAdListener2 extends ad.core.AdLoadListener {

    void onAdLoad(RewardAdResponse response);

    void onError(int code, String message, AdRequest slot);

    default void onAdLoaded(RewardAdResponse response) {
    }

    default void onWrapperReady(RewardAdResponse response) {
    }

    default void onLoadFailure(int code, String message, AdRequest slot) {
    }

    /** The failure notice under the name the in-house requester calls it by. */
    default void notifyFail(int code, String message, AdRequest slot) {
        onLoadFailure(code, message, slot);
    }

    default void onLoadFail(int code, String message, AdRequest slot) {
    }

    default void onAdReady(RewardAdResponse response) {
    }

    default void onAdFail(int code, String message, AdRequest slot) {
    }

    default void reportAdLoad(RewardAdResponse response) {
    }

    default void reportError(int code, String message, AdRequest slot) {
    }

    default void onLoadSuccess(RewardAdResponse response) {
    }

    default void onLoadFailed(int code, String message, AdRequest slot) {
    }
}
