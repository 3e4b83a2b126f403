/*
 * Loads a reward video through the com.miui.zeus.mimo.sdk RewardVideoAd using the slot's placement
 * ID. It wraps the loaded ad in an XMRewardObj with fixed metadata and reports the outcome to the
 * listener.
 */
package com.evveza.ad.newpartner.xiaomi.reward;

import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

public class XMReward {
    public void loadAd(Context context, YYAdSlot slot, YYRewardLoadListener listener) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(slot.adContent.placeId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Every loaded ad gets the same constant style, material, behavior, cp and request
                // ID, and an ECPM of 0.
                XMRewardObj rewardObj = new XMRewardObj(rewardVideoAd, slot);
                rewardObj.setStyle(11);
                rewardObj.setMaterial(3);
                rewardObj.setBehavior(0);
                rewardObj.setCp("baidu");
                rewardObj.setRequestId("");
                rewardObj.setEcpm(0);
                // Both success callbacks fire, the advertisement one first. The failure path below
                // keeps the same order and passes the slot instead of an object.
                listener.advertisementLoadSuccess(rewardObj);
                listener.onAdLoad(rewardObj);
            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }
        });
    }
}
