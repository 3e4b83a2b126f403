/*
 * Loads one rewarded video ad and reports the outcome to a RewardAdListener2. load creates the SDK
 * ad with a callback listener, builds and tags the wrapper, and then calls loadAD. Unlike the
 * interstitial path there is no render step, so onADLoad alone marks success. Exposure, reward,
 * click and close events are forwarded to the wrapper, and an error calls onLoadFailure and then
 * onError.
 */
package ad.gdt.reward;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;

public class RewardAdLoader {

    public RewardVideoAD rewardAd;
    public RewardAdWrapper adWrapper;

    public void load(final Context context, final AdRequest request,
                     final RewardAdListener2 listener) {

        // The Context is passed to the SDK as given. No Activity cast is needed here.
        rewardAd = new RewardVideoAD(context, request.adContentItem.config.placeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The request id and eCPM are filled in only when the load completes, replacing
                // the empty placeholder id set below.
                adWrapper.setAdRequestId(GdtAdUtils.getRequestId(rewardAd.getExtraInfo()));
                adWrapper.setEcpm(rewardAd.getECPM());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                adWrapper.onAdExposed();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is ignored; the wrapper is only told that a reward
                // happened.
                adWrapper.onReward();
            }

            @Override
            public void onADClick() {
                adWrapper.onAdClick();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                adWrapper.onAdClose();
            }

            @Override
            public void onError(AdError adError) {
                listener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), request);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), request);
            }
        });
        // The wrapper is assigned before loadAD, so the callbacks that dereference adWrapper
        // always find it set.
        adWrapper = new RewardAdWrapper(rewardAd, request);
        adWrapper.setStyle(11);
        adWrapper.setMaterial(4);
        adWrapper.setBehavior(0);
        adWrapper.setCp("guangdiantong");
        adWrapper.setAdRequestId("");
        rewardAd.loadAD();
    }
}
