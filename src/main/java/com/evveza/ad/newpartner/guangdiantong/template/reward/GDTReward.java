/*
 * Loads a rewarded video for the slot's placement and wraps it in a GDTRewardObj. loadAd builds
 * the SDK object with a listener, wraps it, fills in fixed metadata, then starts the load.
 * Callbacks then send load results and errors to the caller's listener, and exposure, reward,
 * click and close events to the wrapper. The listener reads the rewardObj field, so the wrapper
 * must be assigned before loadAD runs.
 */
package com.evveza.ad.newpartner.guangdiantong.template.reward;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

import java.util.Map;

public class GDTReward {
    RewardVideoAD rewardVideoAD;
    GDTRewardObj rewardObj;
    public void loadAd(Context context, YYAdSlot slot, final YYRewardLoadListener listener){
        rewardVideoAD = new RewardVideoAD(context, slot.adContent.placeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The eCPM is copied onto the wrapper before the caller is told, so listeners
                // reading it see the loaded value.
                rewardObj.setEcpm(rewardVideoAD.getECPM());
                listener.advertisementLoadSuccess(rewardObj);
                listener.onAdLoad(rewardObj);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                rewardObj.onAdExposed();
            }

            @Override
            public void onReward(Map<String, Object> arg0) {
                rewardObj.playCompletion();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClick() {
                rewardObj.onAdClick();
            }

            @Override
            public void onADClose() {
                rewardObj.onAdClose();
            }

            @Override
            public void onError(AdError adError) {
                // Both failure callbacks get the slot, so the caller can tell which request
                // failed.
                listener.advertisementLoadFail(adError.getErrorMsg(),slot);
                listener.onError(adError.getErrorCode(),adError.getErrorMsg(),slot);
            }
        });
        rewardObj = new GDTRewardObj(rewardVideoAD,slot);
        rewardObj.setStyle(11);
        rewardObj.setMaterial(3);
        rewardObj.setBehavior(0);
        rewardObj.setCp("guangdiantong");
        rewardObj.setRequestId("");
        rewardVideoAD.loadAD();
    }

}
