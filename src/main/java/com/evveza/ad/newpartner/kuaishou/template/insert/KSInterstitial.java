/*
 * Requests a single interstitial ad from the Kuaishou SDK for the slot's placement and reports the
 * result to the listener. The placement id is parsed into a KsScene, and the SDK callback either
 * wraps the first returned ad in a KSInterstitialObj or reports a failure. On success, fixed
 * style, material, behavior and source values are set, along with the ad's eCPM, and the listener
 * receives advertisementLoadSuccess and then onAdLoad. Each failure calls advertisementLoadFail
 * before onError with the same message.
 */
package com.evveza.ad.newpartner.kuaishou.template.insert;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;

import java.util.List;

public class KSInterstitial {
    public void loadAd(YYAdSlot slot , YYInsertLoadListener listener){
        // Long.parseLong throws NumberFormatException when placeId is not a decimal number, and
        // that escapes loadAd before any listener call.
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
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg,slot);
                listener.onError(code,msg,slot);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Only the first ad is used even if more arrive; a null or empty list is reported
                // with code 0.
                if (list != null && list.size() > 0){
                    KsInterstitialAd ksInterstitialAd = list.get(0);
                    KSInterstitialObj obj = new KSInterstitialObj(ksInterstitialAd,slot);

                    obj.setStyle(13);
                    obj.setMaterial(3);
                    obj.setBehavior(0);
                    // The SDK eCPM is kept on the object because KSInterstitialObj's bidding
                    // methods send it back to the SDK.
                    obj.setEcpm(ksInterstitialAd.getECPM());
                    obj.setCp("kuaishou");
                    obj.setRequestId("");
                    listener.advertisementLoadSuccess(obj);
                    listener.onAdLoad(obj);
                }else {
                    listener.advertisementLoadFail("list null",slot);
                    listener.onError(0,"list null",slot);
                }
            }

            // The ad count result is ignored; success depends only on onInterstitialAdLoad.
            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }
}
