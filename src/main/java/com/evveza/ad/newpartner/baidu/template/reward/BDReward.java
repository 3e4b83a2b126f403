/*
 * Loads a Baidu reward video and returns it to the caller as a BDRewardObj through
 * YYRewardLoadListener. The SDK listener is built before the ad exists and reads the rewardObj and
 * rewardVideoAd fields, which loadAd assigns before calling load(). Success is reported from
 * onVideoDownloadSuccess rather than onAdLoaded, so the caller gets the wrapper only after the
 * video has downloaded. Because the callbacks read fields, they always see whatever the most
 * recent loadAd on this instance assigned.
 */
package com.evveza.ad.newpartner.baidu.template.reward;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.newpartner.baidu.BDUtils;

public class BDReward {

    /**
     * Wrapper shared with the callbacks, which report exposure, click, close and play completion
     * to it.
     */
    BDRewardObj rewardObj;
    /**
     * Read in onVideoDownloadSuccess to get the ecpm level.
     */
    RewardVideoAd rewardVideoAd;

    public void loadAd(Context context,YYAdSlot slot, YYRewardLoadListener listener) {
        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                rewardObj.onAdExposed();
            }

            // Nothing is reported here; readiness waits for the video download.
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip(float playScale) {

            }

            @Override
            public void onAdFailed(String reason) {
                // An SDK failure is reported with code 0 and the SDK's reason string.
                listener.advertisementLoadFail(reason, slot);
                listener.onError(0, reason, slot);
            }

            @Override
            public void onAdClick() {
                rewardObj.onAdClick();
            }

            @Override
            public void onAdClose(float playScale) {
                rewardObj.onAdClose();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                // The ecpm is set before either listener method receives the wrapper.
                rewardObj.setEcpm(BDUtils.getEcpm(rewardVideoAd.getECPMLevel()));
                listener.advertisementLoadSuccess(rewardObj);
                listener.onAdLoad(rewardObj);
            }

            @Override
            public void playCompletion() {
                rewardObj.playCompletion();
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download counts as a load failure with code 0.
                listener.advertisementLoadFail("video download failed", slot);
                listener.onError(0, "video download failed", slot);
            }
        };

        rewardVideoAd = new RewardVideoAd(context, slot.adContent.placeId, rewardVideoAdListener, false);
        // Assigned before load() so that every callback finds a wrapper.
        rewardObj = new BDRewardObj(rewardVideoAd, slot);
        // Fixed attributes given to every Baidu reward wrapper; the request id is left empty.
        rewardObj.setStyle(11);
        rewardObj.setMaterial(3);
        rewardObj.setBehavior(0);
        rewardObj.setCp("baidu");
        rewardObj.setRequestId("");
        rewardVideoAd.load();

    }



}
