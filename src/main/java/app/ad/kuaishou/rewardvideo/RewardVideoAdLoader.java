/*
 * Requests one reward video from the KsAdSDK load manager for the request's placement. It rejects
 * results the SDK marks as not enabled, and wraps the first usable ad in a RewardVideoAd2 with
 * style, material, behavior, price and channel set before passing it to RewardAdListener2. Every
 * failure path calls reportError, then onError.
 */
package app.ad.kuaishou.rewardvideo;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class RewardVideoAdLoader {
    public void loadRewardVideoAd2(final AdRequest adRequest, final RewardAdListener2 listener) {
        // placeId must parse as a long. Otherwise NumberFormatException is thrown before any
        // listener call.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.adConfig.placeId))
                .adNum(1)
                .build();
        // A missing load manager is reported as error 0 on both listener methods.
        if (KsAdSDK.getLoadManager() == null) {
            listener.reportError(0, "null obj", adRequest);
            listener.onError(0, "null obj", adRequest);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.reportError(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }

            // Results arriving here are ignored. Only onRewardVideoAdLoad produces an ad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ad = list.get(0);
                    // An ad the SDK marks as not enabled is rejected with error 0 instead of being
                    // wrapped.
                    if (!ad.isAdEnable()) {
                        listener.reportError(0, "ad not enable", adRequest);
                        listener.onError(0, "ad not enable", adRequest);
                        return;
                    }
                    RewardVideoAd2 rewardAd = new RewardVideoAd2(ad, adRequest);
                    rewardAd.setStyle(YYAdStyle.REWARD);
                    rewardAd.setMaterial(4);
                    rewardAd.setBehavior(YYAdBehavior.NONE);
                    rewardAd.setEcpm(ad.getECPM());
                    rewardAd.setCp("kuaishou");
                    rewardAd.setAdRequestId("");
                    // reportAdLoad runs before onAdLoad, matching the error path's
                    // report-then-notify order.
                    listener.reportAdLoad(rewardAd);
                    listener.onAdLoad(rewardAd);
                } else {
                    listener.reportError(0, "list null", adRequest);
                    listener.onError(0, "list null", adRequest);
                }
            }
        });
    }
}
