/*
 * Loads one reward video from the Klevin SDK for the slot's place id. Only when the returned ad is
 * non-null and reports itself valid is it wrapped in a KLRewardObj with fixed style, material,
 * behavior and cp tags. Any other outcome reaches the listener's two failure callbacks.
 */
package com.evveza.ad.newpartner.klevin.template.reward;

import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

public class KLReward {

    public void loadAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {
        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        // placeId must parse as a long, or Long.parseLong throws before the request is sent.
        builder.setRewardTrigger(5)
                .setPosId(Long.parseLong(adSlot.adContent.placeId))
                .setAdCount(1);
        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                // A loaded ad that is null or fails isValid() is treated as a failure with code 0,
                // so the listener never receives an unusable object.
                if (rewardAd != null && rewardAd.isValid()) {
                    KLRewardObj ad = new KLRewardObj(rewardAd, adSlot);
                    ad.setStyle(11);
                    ad.setMaterial(3);
                    ad.setBehavior(0);
                    ad.setCp("youkeying");
                    ad.setRequestId("");
                    listener.advertisementLoadSuccess(ad);
                    listener.onAdLoad(ad);
                } else {
                    listener.advertisementLoadFail("no vaild", adSlot);
                    listener.onError(0, "no valid", adSlot);
                }
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                listener.advertisementLoadFail(msg, adSlot);
                listener.onError(code, msg, adSlot);
            }

            @Override
            public void onVideoPrepared(RewardAd rewardAd) {

            }
        });
    }
}
