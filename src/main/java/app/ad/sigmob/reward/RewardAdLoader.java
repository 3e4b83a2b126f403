/*
 * Loads one rewarded video through the Sigmob WindAd SDK and turns its callbacks into
 * RewardAdListener2 calls. loadAd builds the SDK request from the request's place id, sets the bid
 * floor and CNY currency, and starts the load. It keeps the SDK ad only through a weak reference.
 * On load success the SDK ad is wrapped in a RewardVideoAdWrapper with its parsed eCPM, which is
 * also held weakly in loadedAd. Play, reward, click and close callbacks then reach that wrapper
 * through getCurrentAd, and every failure path calls onAdFail and then onError.
 */
package app.ad.sigmob.reward;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ad.manager.AdManager;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class RewardAdLoader {
    /**
     * Held weakly, so this loader never keeps the SDK ad alive; it is set only after loadAd has
     * started the load.
     */
    public WeakReference<WindRewardVideoAd> sdkAd;
    public WeakReference<RewardVideoAdWrapper> loadedAd;

    /**
     * Returns null before any successful load and once the wrapper has been collected, so every
     * caller, including the callbacks below, checks for null.
     */
    public RewardVideoAdWrapper getCurrentAd() {
        if (loadedAd != null) {
            return loadedAd.get();
        }
        return null;
    }

    public void loadAd(final AdRequest adRequest, final RewardAdListener2 listener) {
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(
                adRequest.adContentItem.adConfig.placeId, "", new HashMap<>());
        windRewardAdRequest.setEnableScreenLockDisPlayAd(false);
        windRewardAdRequest.setEnableKeepOn(true);

        WindRewardVideoAd ad = new WindRewardVideoAd(windRewardAdRequest);
        ad.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                // A preload failure is reported like a load failure, with code 0 and the SDK's
                // string as the message.
                listener.onAdFail(0, s, adRequest);
                listener.onError(0, s, adRequest);
            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                // Uses the ad object this listener was registered on. If it is null, the load is
                // reported as failed with "null obj".
                WindRewardVideoAd currentAd = ad;
                if (currentAd != null) {
                    RewardVideoAdWrapper wrapper = new RewardVideoAdWrapper(currentAd, adRequest);

                    wrapper.setStyle(YYAdStyle.REWARD);
                    wrapper.setMaterial(4);
                    wrapper.setBehavior(YYAdBehavior.NONE);
                    // eCPM defaults to 0. An empty value keeps it at 0, and a non-integer such as
                    // "12.5" makes parseInt throw, which is caught, so it also stays 0.
                    int ecpm = 0;
                    try {
                        if (!TextUtils.isEmpty(currentAd.getEcpm())) {
                            ecpm = Integer.parseInt(currentAd.getEcpm());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wrapper.setEcpm(ecpm);
                    wrapper.setCp("sigmobsdk");
                    wrapper.setAdRequestId("");

                    // The playback callbacks below read this field, so they reach the wrapper most
                    // recently loaded by this loader.
                    RewardAdLoader.this.loadedAd = new WeakReference<>(wrapper);

                    // Ready is signalled before load, and both get the same wrapper.
                    listener.onAdReady(wrapper);
                    listener.onAdLoad(wrapper);
                } else {
                    listener.onAdFail(0, "null obj", adRequest);
                    listener.onError(0, "null obj", adRequest);
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                if (AdManager.getInstance().getSettings().isDebug() && windAdError != null) {
                    String msg = "onInterstitialAdLoadError msg: " + windAdError.getMessage()
                            + " code: " + windAdError.getErrorCode() + " s: " + s;
                }
                // The callback string is used as the message only when the SDK passes no error
                // object.
                String errorMsg = windAdError != null ? windAdError.getMessage() : s;
                listener.onAdFail(0, errorMsg, adRequest);
                listener.onError(0, errorMsg, adRequest);
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                // Playback start counts as exposure; if the wrapper is gone, the event is dropped.
                if (getCurrentAd() != null) getCurrentAd().onAdExposed();

            }

            @Override
            public void onRewardAdPlayEnd(String s) {
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {

                if (getCurrentAd() != null) getCurrentAd().onReward();

            }

            @Override
            public void onRewardAdClicked(String s) {
                if (getCurrentAd() != null) getCurrentAd().onAdClick();

            }

            @Override
            public void onRewardAdClosed(String s) {

                if (getCurrentAd() != null) getCurrentAd().onAdClose();

            }
        });
        // Floor and currency are set before loadAd so that they apply to this load.
        ad.setBidFloor(adRequest.adContentItem.adConfig.ecpmLevel);
        ad.setCurrency("CNY");
        ad.loadAd();
        sdkAd = new WeakReference<>(ad);
    }
}
