/*
 * Loads one rewarded video ad for a placement, then either shows it immediately or hands a
 * deferred show action to the engine. show marks the ad as video and builds a muted one-ad
 * request. Once the ad loads, it attaches a listener that forwards show, reward, click, close and
 * error events to AdEventEngine. In both modes adShowPre receives an AdResponse carrying
 * adContent. With showAtOnce the ad is shown right after that call; otherwise the response holds a
 * callback that calls rewardAd.show when it runs.
 */
package com.evveza.ad.partner.klevin;

import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class RewardVideo {

    private static final String TAG = "KVRewardVideo";

    public static void show(Context context, AdContent adContent, String extra, boolean showAtOnce) {
        // adType is set before the request, so it already reads video on every error report below.
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        final RewardAdRequest.Builder klBuilder = new RewardAdRequest.Builder();
        // Long.valueOf throws on a non-numeric place id before load is called, and this method
        // does not catch it.
        klBuilder.autoMute(true).
                setRewardTrigger(5).
                setPosId(Long.valueOf(adContent.getPlaceId())).
                setAdCount(1);

        RewardAd.load(klBuilder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                // A null or invalid ad reports a load error with code 0 and an empty message, and
                // no success event is sent.
                if (rewardAd == null || !rewardAd.isValid()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, showAtOnce, 0, "");
                    return;
                }
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // The listener is attached before either show path, so events raised by show reach
                // it.
                rewardAd.setListener(new RewardAd.RewardAdListener() {
                    @Override
                    public void onAdShow() {
                        // The reward-specific show event fires before the generic adShow event.
                        AdEventEngine.getInstance().onRewardShow(context, adContent);
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onReward() {
                        // Exceptions from either report are printed and swallowed so they do not
                        // escape the SDK callback; if adRewardVideoCompleted throws, the AdApi
                        // report is skipped.
                        try {
                            AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                            AdApi.reportRewardAdNotify(adContent.getSiteId(), adContent.getCp(), extra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdClosed() {
                        AdEventEngine.getInstance().adRewardVideoClosed(adContent);
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdError(int code, String errorMsg) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, showAtOnce, code, errorMsg);
                    }

                    @Override
                    public void onAdDetailClosed(int type) {

                    }
                });

                // On the immediate path adShowPre runs first and rewardAd.show follows at once.
                if (showAtOnce) {
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    rewardAd.show();
                } else {
                    // The lambda captures rewardAd, so the engine can show the loaded ad later by
                    // running the callback held in the response.
                    AdResponse adResponse = new AdResponse(null, () -> rewardAd.show());
                    adResponse.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                }
            }

            @Override
            public void onAdLoadError(int code, String errorMsg) {
                // Load errors carry the showAtOnce flag along with the SDK's code and message.
                AdEventEngine.getInstance().loadAdError(context, adContent, showAtOnce, code, errorMsg);
            }

            @Override
            public void onVideoPrepared(RewardAd rewardAd) {

            }
        });
    }

}
