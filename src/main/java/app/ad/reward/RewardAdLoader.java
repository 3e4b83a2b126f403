/*
 * Loads one rewarded video from the SDK for a request's placement and forwards its callbacks. The
 * wrapper is built and configured before loadAd runs, and the SDK callbacks reach it through the
 * adWrapper field. When the video is cached, the wrapper gets the ad's eCPM and is passed to the
 * listener through onAdLoaded and onAdLoad. Load errors are reported as both a load failure and an
 * error. Both fields are replaced on each call, so callbacks of an earlier ad from a reused loader
 * reach the newest wrapper.
 */
package app.ad.reward;

import android.content.Context;

import com.galtedor.adsdk.video.RewardVideoAd;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class RewardAdLoader {

    /**
     * Set on each loadAd call. The callbacks read this field to get the eCPM once caching
     * finishes.
     */
    public RewardVideoAd rewardVideoAd;

    public RewardAdWrapper adWrapper;

    public void loadAd(Context context, AdRequest adSlot, RewardAdListener2 listener) {
        RewardVideoAd.RewardVideoListener rewardVideoListener = new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onADCached() {
                // The eCPM is read when caching completes, not when the wrapper is built.
                adWrapper.setEcpm(rewardVideoAd.getEcpm());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }

            @Override
            public void onADShow() {
                if (adWrapper == null) return;
                adWrapper.onAdExposed();

            }

            @Override
            public void onADError(int code) {
                listener.onLoadFailure(code, "MLReward reward ad load error", adSlot);
                listener.onError(code, "MLReward reward ad load error", adSlot);
            }

            @Override
            public void onReward() {
                if (adWrapper == null) return;
                adWrapper.onReward();
            }

            // Playback start and completion are ignored. Only reward, exposure, click and close
            // are forwarded.
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onADClick() {
                if (adWrapper == null) return;
                adWrapper.onAdClick();
            }

            @Override
            public void onADClose() {
                adWrapper.onAdClose();
            }

            @Override
            public void onVideoComplete() {
            }
        };
        rewardVideoAd = new RewardVideoAd(context, adSlot.adContentItem.config.placeId, 1, rewardVideoListener);
        // The wrapper must exist before loadAd runs, because onADCached and onADClose use it
        // without a null check.
        adWrapper = new RewardAdWrapper(rewardVideoAd, adSlot);
        adWrapper.setStyle(YYAdStyle.REWARD);
        adWrapper.setMaterial(4);
        adWrapper.setBehavior(YYAdBehavior.NONE);
        adWrapper.setCp("galtedor");
        adWrapper.setAdRequestId("");
        rewardVideoAd.setMute(true);// 关闭声音
        rewardVideoAd.loadAd();
    }

}
