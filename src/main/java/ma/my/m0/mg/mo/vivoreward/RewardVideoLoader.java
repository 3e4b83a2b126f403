/*
 * Loads one vivo reward video for an ad slot and exposes it through a VivoRewardVideoWrapper kept
 * in a public field. load checks the context, builds request parameters from the slot's config and
 * creates the SDK ad with a listener. It then creates and configures the wrapper and starts the
 * load. SDK callbacks forward readiness and failures to the RewardAdListener2, and exposure,
 * click, close and reward events to the wrapper. Each call to load replaces both fields, so
 * callbacks of an earlier ad read the newer wrapper and ad.
 */
package ma.my.m0.mg.mo.vivoreward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.config.AdConfig;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import ad.vivo.GalbeTecUtils;

public class RewardVideoLoader {

    public VivoRewardVideoWrapper rewardWrapper;
    public UnifiedVivoRewardVideoAd rewardVideoAd;

    public void load(Context context, AdRequest adSlot, RewardAdListener2 listener){
        // A null or non-Activity context fails at once with code 0, and no SDK request is made.
        if(!(context instanceof Activity)){
            listener.onLoadFailure(0,"context null or context is not Activity",adSlot);
            listener.onError(0,"context null or context is not Activity",adSlot);
            return;
        }
        AdConfig config = adSlot.adContentItem.config;
        int time = config.loadTimeout;
        // A non-positive loadTimeout falls back to 3000, so a config value of 0 uses 3000.
        if(time <= 0){
            time = 3000;
        }
        AdParams.Builder adbuilder = new AdParams.Builder(config.placeId);
        adbuilder.setFetchTimeout(time);
        String wxKey = "YOUR_WX_APP_ID";
        if (!TextUtils.isEmpty(wxKey)) {
            adbuilder.setWxAppid(wxKey);
        }
        BackUrlInfo backUrlInfo = new BackUrlInfo("", "");
        adbuilder.setBackUrlInfo(backUrlInfo);
        adbuilder.setFloorPrice(adSlot.adContentItem.getFloorPrice());
        AdParams adParams = adbuilder.build();
        GalbeTecUtils.logFloorPrice(adParams,"信息流",adSlot.adContentItem.config);
        rewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                // The null checks cover a callback that arrives before the wrapper is assigned
                // below. The ecpm is copied from the SDK price before the listeners see the
                // wrapper.
                if(listener != null && rewardWrapper != null) {
                    rewardWrapper.setEcpm(rewardVideoAd.getPrice());
                    listener.onAdLoaded(rewardWrapper);
                    listener.onAdLoad(rewardWrapper);
                }
            }

            @Override
            public void onAdShow() {
                if(rewardWrapper != null) {
                    rewardWrapper.onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                if(rewardWrapper != null) {
                    rewardWrapper.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if(rewardWrapper != null) {
                    rewardWrapper.onAdClose();
                }
            }

            @Override
            public void onAdFailed(VivoAdError galbeTecError) {
                if(listener != null) {
                    listener.onLoadFailure(galbeTecError.getCode(), galbeTecError.getMsg(),adSlot);
                    listener.onError(galbeTecError.getCode(), galbeTecError.getMsg(),adSlot);
                }
            }

            @Override
            public void onRewardVerify() {
                if(rewardWrapper != null) {
                    rewardWrapper.onReward();
                }
            }
        });
        // The wrapper is created after the SDK ad exists, since it wraps that instance, and before
        // loadAd is called.
        rewardWrapper = new VivoRewardVideoWrapper(rewardVideoAd, adSlot);
        rewardWrapper.setStyle(11);
        rewardWrapper.setMaterial(4);
        rewardWrapper.setBehavior(0);
        rewardWrapper.setCp("vivo");
        rewardWrapper.setAdRequestId("");
        rewardVideoAd.loadAd();
    }
}
