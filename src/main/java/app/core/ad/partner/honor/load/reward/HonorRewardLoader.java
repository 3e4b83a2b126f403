package app.core.ad.partner.honor.load.reward;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.reward.RewardAdLoad;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;

/**
 * Requests one Honor reward video for the request's placeId and reports it only through the
 * listener, wrapped in a HonorRewardAd that shows it later.
 */
public class HonorRewardLoader {

    public void loadRewardAd(final Context context, final AdRequest adRequest, final RewardAdListener2 listener) {
        final AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(adRequest.adContentItem.config.placeId)
                .setAdCount(1)
                .setLoadType(-1)
                .build();

        final RewardAdLoad adLoad = new RewardAdLoad.Builder()
                .setRewardAdLoadListener(new RewardAdLoadListener() {
                    @Override
                    public void onFailed(String err, String msg) {
                        // Same handling as the splash loader: a non-numeric err leaves code 0.
                        int code = 0;
                        try {
                            code = Integer.parseInt(err);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onLoadFailure(code, err + "-" + msg, adRequest);
                        listener.onError(code, err + "-" + msg, adRequest);
                    }

                    @Override
                    public void onLoadSuccess(RewardExpressAd rewardAd) {
                        if (rewardAd == null) {
                            listener.onLoadFailure(0, "null obj", adRequest);
                            listener.onError(0, "null obj", adRequest);
                            return;
                        }
                        HonorRewardAd adWrapper = new HonorRewardAd(rewardAd, adRequest);
                        adWrapper.setStyle(11);
                        adWrapper.setMaterial(4);
                        adWrapper.setBehavior(0);
                        adWrapper.setCp("honor");
                        adWrapper.setAdRequestId(rewardAd.getRequestId());
                        adWrapper.setEcpm((int) rewardAd.getEcpm());
                        listener.onAdLoaded(adWrapper);
                        listener.onAdLoad(adWrapper);
                    }
                })
                .setAdSlot(adSlot)
                .build();
        adLoad.loadAd();
    }
}
