package app.ad.sdk.api.ad.reward;

import ma.my.mh.m0.ml.reward.RewardAdListener;

/**
 * Listener a reward-ad wrapper sets on the in-house RewardAd: the ad's events plus the reward
 * itself and the download pause/cancel notices. The ad reports its showing as onAdShow, which is
 * the exposure.
 */
public interface RewardInteractionListener extends RewardAdListener {

    void onReward();

    void onDownloadCancel();

    void onDownloadPause();

    @Override
    default void onAdShow() {
        onAdExposed();
    }

    @Override
    default void onDownloadTipsDialogShow() {
    }

    @Override
    default void onDownloadTipsDialogDismiss() {
    }
}
