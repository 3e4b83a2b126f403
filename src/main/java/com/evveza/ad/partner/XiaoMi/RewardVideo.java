/*
 * Loads a rewarded video for an ad slot and either shows it at once or leaves a deferred show
 * action with AdEventEngine. show needs an Activity context. On load success it reports success
 * and builds a listener that forwards present, click, failure and reward events to AdEventEngine.
 * It then calls adShowPre with a response. Load and playback errors go to loadAdError together
 * with the showAtOnce flag.
 */
package com.evveza.ad.partner.XiaoMi;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class RewardVideo {
    public static void show(final Context context, final AdContent ad, String extra, boolean showAtOnce){
        // A non-Activity context returns without loading and without reporting any event, because
        // showAd casts the context to Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(ad.getPlaceId(), new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                AdEventEngine.getInstance().advertisementLoadSuccess(ad);
                RewardVideoAd.RewardVideoInteractionListener listener = new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdPresent() {
                        // The present callback records both the reward-show event and the ordinary
                        // impression.
                        AdEventEngine.getInstance().onRewardShow(context, ad);
                        AdEventEngine.getInstance().adShow(ad, null, null);
                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdClick() {
                        AdEventEngine.getInstance().adClicked(ad);
                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // Playback failures are reported with the fixed code 1 and "onVideoError";
                        // the SDK message is not passed on.
                        AdEventEngine.getInstance().loadAdError(context, ad, showAtOnce, 1, "onVideoError");
                    }

                    @Override
                    public void onReward() {
                        // An exception from either call is printed and not rethrown into the SDK
                        // callback. If the completion call throws, the reward report is skipped.
                        try {
                            AdEventEngine.getInstance().adRewardVideoCompleted(context, ad);

                            AdApi.reportRewardAdNotify(ad.getSiteId(), ad.getCp(), extra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPicAdEnd() {

                    }
                };
                // Both branches call adShowPre with a null container and a response bound to the
                // same AdContent.
                if (showAtOnce) {
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(ad);
                    AdEventEngine.getInstance().adShowPre(ad, null, response);
                    // Here showAd runs straight after adShowPre.
                    rewardVideoAd.showAd((Activity) context, listener);

                }else{
                    // The response holds a show action that captures the ad and listener; showAd
                    // runs only when that action is invoked, which nothing in this method does.
                    AdResponse response = new AdResponse(null, () -> {
                        rewardVideoAd.showAd((Activity) context, listener);
                    });
                    response.setAdContent(ad);
                    AdEventEngine.getInstance().adShowPre(ad, null, response);
                }


            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, ad, showAtOnce, code, msg);
            }
        });
    }
}
