/*
 * Loads one draw-format ad through the KsAdSDK load manager for a YYAdSlot and reports the outcome
 * to a YYTemplateLoadListener. loadAd builds a scene from the slot's numeric place id and asks for
 * a single ad. On success it wraps the first returned KsDrawAd in a KSTemplateDrawObj carrying
 * fixed style, material and behavior codes and the ad's own eCPM. Every failure path calls
 * advertisementLoadFail first and then onError.
 */
package com.evveza.ad.newpartner.kuaishou.template.draw;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;

import java.util.List;

public class KSTemplateDraw {
    public void loadAd(YYAdSlot slot, YYTemplateLoadListener listener) {
        // Long.parseLong throws NumberFormatException for a non-numeric placeId, and this happens
        // before the listener is called at all.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adContent.placeId)).adNum(1).build();
        // With no load manager there is no SDK error code, so 0 and the text "null" are reported
        // instead.
        if (KsAdSDK.getLoadManager() == null) {
            listener.advertisementLoadFail("null", slot);
            listener.onError(0, "null", slot);
            return;
        }
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                // An empty or null list is treated as a failure, the same as when no load manager
                // exists.
                if (list != null && !list.isEmpty()) {
                    KsDrawAd nativeAd = list.get(0);
                    KSTemplateDrawObj ad = new KSTemplateDrawObj(nativeAd, slot);
                    ad.setStyle(14);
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
