package app.ad.core.reward;

import android.view.ViewGroup;

import ad.core.AdData;
import ad.core.listener.AdListener2;
import app.ad.core.container.AdContainerListener;

/**
 * Callbacks of a reward ad, used in two places: by the ad SDKs while the video shows (the shared
 * ad callbacks, a video error and the reward grant), and by a page that hosts a reward ad
 * presenter (its container, ready, show, close and error). Each side overrides the callbacks it
 * gets; every callback but the click and the reward defaults to nothing. The SDK-specific events
 * (video start and completion, reward verify, grant, finish and callback) also default to nothing.
 */
public interface RewardAdListener extends AdListener2, AdContainerListener {
    void onReward();

    default void onVideoError(int code, String message) {
    }

    default void onRewardReady() {
    }

    @Override
    default ViewGroup getAdContainer() {
        return null;
    }

    @Override
    default void onAdWillShow() {
    }

    @Override
    default void onAdExposed() {
    }

    @Override
    default void onAdClose() {
    }

    @Override
    default void onError(int code, String msg) {
    }

    @Override
    default void onAdLoaded(AdData adData) {
    }

    @Override
    default void onAdRequestFailed() {
    }

    @Override
    default void onAdClose(AdData adData) {
    }

    @Override
    default void onAdError(int errorCode, String message) {
    }

    @Override
    default void onAdExposed(AdData adData) {
    }

    @Override
    default void onDownloadTipsDialogDismiss() {
    }

    @Override
    default void onDownloadTipsDialogShow() {
    }

    @Override
    default void onStartDownload() {
    }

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
