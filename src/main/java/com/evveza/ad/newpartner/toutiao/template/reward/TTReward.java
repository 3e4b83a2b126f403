/*
 * Requests one reward video ad from the bytedance open ad SDK and returns it wrapped in a
 * TTRewardObj. loadAd builds the SDK AdSlot from the caller's YYAdSlot plus the app-wide user id,
 * then loads asynchronously. The SDK listener either forwards the error with the original slot or
 * stamps fixed metadata on the wrapper and hands it to onAdLoad. Unlike the interstitial loader,
 * this one sets no theme status.
 */
package com.evveza.ad.newpartner.toutiao.template.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

public class TTReward {

    public void loadAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {
        // The slot's width and height are sent both as the express view size and as the accepted
        // image size. The request also carries the user id from YYAdSdk, the slot's extra string
        // as media extra, and orientation 1.
        AdSlot ttAdSlot = new AdSlot.Builder().setCodeId(adSlot.adContent.placeId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adSlot.width, adSlot.height)
                .setImageAcceptedSize(adSlot.width, adSlot.height)
                .setUserID(YYAdSdk.getUserId())
                .setMediaExtra(adSlot.extra)
                .setOrientation(1) // 期望视频的播放方向
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(ttAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The original slot comes back with the SDK error so the caller can match the
                // failure to its request.
                listener.onError(code, msg, adSlot);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Every reward ad from this loader gets the same values: style 11, material 3,
                // behavior 0, eCPM 0, cp "toutiao" and an empty request id.
                TTRewardObj ttRewardObj = new TTRewardObj(ttRewardVideoAd, adSlot);
                ttRewardObj.setStyle(11);
                ttRewardObj.setMaterial(3);
                ttRewardObj.setBehavior(0);
                ttRewardObj.setEcpm(0);
                ttRewardObj.setRequestId("");
                ttRewardObj.setCp("toutiao");
                ttRewardObj.setRequestId("");
                listener.onAdLoad(ttRewardObj);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });


    }
}
