/*
 * Loads one rewarded video through the SDK's RewardedVideoAd and turns its callbacks into
 * RewardAdListener2 calls. loadReward builds the ad with an anonymous listener, starts loadAd, and
 * only then stores a weak reference that the load callback reads through a one-slot array. On
 * success the ad is wrapped in a RewardAdWrapper, and exposure, click, close and reward callbacks
 * reach that wrapper through a second weak reference. Both fields are weak, so the loader does not
 * keep the ad or wrapper alive.
 */
package ad.reward;

import android.content.Context;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;

public class RewardAdLoader {

    /**
     * Weak reference to the ad made by the latest loadReward call, set once loadAd() returns.
     */
    public WeakReference<RewardedVideoAd> adRef;
    /**
     * Read by the shown, click, close and reward callbacks, which do nothing while it is unset or
     * cleared; each successful load replaces it.
     */
    public WeakReference<RewardAdWrapper> rewardAdRef;

    public void loadReward(Context context, AdRequest request, RewardAdListener2 listener) {
        AdConfig config = request.adContentItem.config;
        int expireTime = config.loadTimeout;
        // A non-positive timeout falls back to 10000; for example, loadTimeout 0 gives 10000.
        if (expireTime <= 0) {
            expireTime = 10 * 1000;
        }
        // A one-element array lets the anonymous listener see a reference that is assigned after
        // the listener is created, since captured locals must be effectively final.
        @SuppressWarnings("unchecked")
        final WeakReference<RewardedVideoAd>[] loadRef = new WeakReference[1];
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, config.placeId, new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // This call's reference is set only after loadAd() returns. A load reported before
                // then, or after the ad was collected, is treated as a failure with an empty message.
                if (loadRef[0] == null || loadRef[0].get() == null) {
                    listener.onLoadFail(0, "", request);
                    listener.onError(0, "", request);
                    return;
                }
                RewardedVideoAd nativeAd = loadRef[0].get();
                RewardAdWrapper wrapper = new RewardAdWrapper(nativeAd, request);
                wrapper.setStyle(11);
                wrapper.setMaterial(4);
                wrapper.setBehavior(0);
                wrapper.setCp("SHBZ");
                wrapper.setAdRequestId("");
                // The price comes from the loaded ad itself.
                wrapper.setEcpm(nativeAd.getECPM());
                rewardAdRef = new WeakReference<>(wrapper);
                // onWrapperReady runs before onAdLoad, and both get the same wrapper.
                listener.onWrapperReady(wrapper);
                listener.onAdLoad(wrapper);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                // The SDK code reaches the listener only as message text; the numeric code
                // argument is always 0.
                listener.onLoadFail(0, String.valueOf(code), request);
                listener.onError(0, String.valueOf(code), request);
            }

            @Override
            public void onRewardedVideoCacheSuccess() {
                //视频文件缓存成功
            }

            @Override
            public void onRewardedVideoAdShown() {
                //激励视频广告曝光
                if (rewardAdRef == null || rewardAdRef.get() == null) {
                    return;
                }
                rewardAdRef.get().onAdExposed();
            }

            @Override
            public void onRewardedVideoPlayError() {

            }

            @Override
            public void onRewardedVideoComplete() {

            }

            @Override
            public void onRewardedVideoClick() {
                if (rewardAdRef == null || rewardAdRef.get() == null) {
                    return;
                }
                rewardAdRef.get().onAdClick();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (rewardAdRef == null || rewardAdRef.get() == null) {
                    return;
                }
                rewardAdRef.get().onAdClose();
            }

            @Override
            public void onRewarded() {
                //激励视频广告完成，发放奖励
                if (rewardAdRef == null || rewardAdRef.get() == null) {
                    return;
                }
                rewardAdRef.get().onReward();
            }
        }, expireTime, 1);

        rewardedVideoAd.loadAd();
        // Both the field and the array slot get the same weak reference.
        adRef = loadRef[0] = new WeakReference<>(rewardedVideoAd);
    }
}
