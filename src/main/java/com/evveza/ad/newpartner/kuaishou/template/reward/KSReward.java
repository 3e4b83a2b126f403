/*
 * Requests a single rewarded video from the Kuaishou SDK for the slot's placement and reports the
 * result to the listener. The parsed placement id builds the KsScene. Only onRewardVideoAdLoad
 * decides the result, and it accepts the first ad only if the SDK says that ad is enabled. An
 * accepted ad is wrapped in a KSRewardObj with fixed style, material, behavior and source values
 * plus its eCPM, then passed to advertisementLoadSuccess and onAdLoad. Every failure calls
 * advertisementLoadFail before onError.
 */
package com.evveza.ad.newpartner.kuaishou.template.reward;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

import java.util.List;

public class KSReward {
    public void loadAd(YYAdSlot slot , YYRewardLoadListener listener){
        // A placeId that Long.parseLong cannot read throws NumberFormatException before any
        // listener call.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adContent.placeId))
                .adNum(1) // 请求广告的数量
                .build();
        // With no load manager advertisementLoadFail is reported before onError on
        // this path.
        if (KsAdSDK.getLoadManager() == null){
            listener.advertisementLoadFail("null obj",slot);
            listener.onError(0,"null obj",slot);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg,slot);
                listener.onError(code,msg,slot);
            }

            // This result callback is ignored, so it reports neither success nor failure.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0){
                    KsRewardVideoAd item = list.get(0);
                    // If the first ad is disabled, the load fails as "ad not enable" with code 0,
                    // and later entries in the list are not tried.
                    if (item.isAdEnable()){
                        KSRewardObj obj = new KSRewardObj(item,slot);
                        // Style 11 here differs from the interstitial loader's 13; the other set
                        // values match it.
                        obj.setStyle(11);
                        obj.setMaterial(3);
                        obj.setBehavior(0);
                        obj.setEcpm(item.getECPM());
                        obj.setCp("kuaishou");
                        obj.setRequestId("");
                        listener.advertisementLoadSuccess(obj);
                        listener.onAdLoad(obj);
                        // This return stops the success path from falling through to the "ad not
                        // enable" report below.
                        return;
                    }

                    listener.advertisementLoadFail("ad not enable",slot);
                    listener.onError(0,"ad not enable",slot);
                }else {
                    listener.advertisementLoadFail("list null",slot);
                    listener.onError(0,"list null",slot);
                }
            }
        });
    }
}
