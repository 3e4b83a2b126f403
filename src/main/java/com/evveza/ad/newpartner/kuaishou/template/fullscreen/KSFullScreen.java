/*
 * Loads one full-screen video ad through the KsAdSDK load manager for a YYAdSlot and reports the
 * outcome to a YYFullScreenLoadListener. The scene asks for a single ad using the slot's numeric
 * place id. Only onFullScreenVideoAdLoad builds a KSFullScreenObj, taking the first ad and tagging
 * it with fixed style, material and behavior codes and its eCPM. Every failure path calls
 * advertisementLoadFail and then onError.
 */
package com.evveza.ad.newpartner.kuaishou.template.fullscreen;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;

import java.util.List;

public class KSFullScreen {
    public void loadAd(YYAdSlot slot, YYFullScreenLoadListener listener) {
        // parseLong throws NumberFormatException for a non-numeric placeId, so no callback fires
        // in that case.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adContent.placeId)).adNum(1).build();
        // Without a load manager, code 0 and the text "null" take the place of an SDK error.
        if (KsAdSDK.getLoadManager() == null) {
            listener.advertisementLoadFail("null", slot);
            listener.onError(0, "null", slot);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            // This callback has an empty body; only the onFullScreenVideoAdLoad list leads to a
            // listener call.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported through the same failure pair as a missing load
                // manager.
                if (list != null && !list.isEmpty()) {
                    KsFullScreenVideoAd nativeAd = list.get(0);
                    KSFullScreenObj ad = new KSFullScreenObj(nativeAd, slot);
                    ad.setStyle(12);
                    ad.setMaterial(3);
                    ad.setBehavior(0);
                    ad.setCp("kuaishou");
                    ad.setRequestId("");
                    ad.setEcpm(nativeAd.getECPM());
                    listener.advertisementLoadSuccess(ad);
                    listener.onAdLoad(ad);
                } else {
                    listener.advertisementLoadFail("null", slot);
                    listener.onError(0, "null", slot);
                }
            }
        });
    }
}
