package app.ad.adapter.csj;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ad.adapter2.NativeAdUtils;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Loads one CSJ reward video and passes its show, click, reward and close callbacks on to the
 * wrapper built on load.
 */
public class RewardAdLoader {
    public CsjRewardAd loadedAd;

    public void loadAd(Context context, final AdRequest adRequest, final RewardAdListener2 listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFail(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                CsjRewardAd wrapper = new CsjRewardAd(ad, adRequest);
                wrapper.setStyle(YYAdStyle.REWARD);
                wrapper.setMaterial(4);
                wrapper.setBehavior(YYAdBehavior.NONE);
                wrapper.setCp("toutiao");
                wrapper.setAdRequestId("");
                wrapper.setEcpm(NativeAdUtils.getBiddingPrice(ad));
                loadedAd = wrapper;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        wrapper.onAdExposed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        wrapper.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        wrapper.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        wrapper.onAdError(0, "video error");
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean verify, int type, Bundle extra) {
                        if (verify) wrapper.onReward();
                    }
                });
                listener.onAdReady(wrapper);
                listener.onAdLoad(wrapper);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }
}
