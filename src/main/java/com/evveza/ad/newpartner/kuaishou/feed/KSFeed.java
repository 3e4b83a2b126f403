/*
 * Requests a batch of native feed ads from the Kuaishou SDK for one slot and wraps each result in
 * a KSFeedObj. The place id and request count come from the slot's ad content. Every failure path
 * reports twice, first through advertisementLoadFail and then through onError, with code 0 when
 * the failure is local. On success each wrapped ad is announced on its own through
 * advertisementLoadSuccess before the whole list goes to onAdLoad.
 */
package com.evveza.ad.newpartner.kuaishou.feed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.kuaishou.KSUtils;

import java.util.ArrayList;
import java.util.List;

public class KSFeed {

    public void loadAd(YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        NewAdContent ad = slot.adContent;
        int requestNum = ad.reqCount;
        // A non-positive reqCount falls back to one ad. For example, reqCount 0 asks for 1 ad and
        // reqCount 3 asks for 3.
        if (requestNum <= 0) {
            requestNum = 1;
        }
        // Long.parseLong throws NumberFormatException if placeId is not a decimal number, and this
        // happens before the load-manager check.
        KsScene scene = new KsScene.Builder(Long.parseLong(ad.placeId)).adNum(requestNum).build();
        if (KsAdSDK.getLoadManager() == null) {
            listener.advertisementLoadFail("null manager", slot);
            listener.onError(0, "null manager", slot);
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
                // A null or empty list is treated as a failure, so onAdLoad only ever receives a
                // non-empty list.
                if (ads == null || ads.isEmpty()) {
                    listener.advertisementLoadFail("empty", slot);
                    listener.onError(0, "empty", slot);
                    return;
                }
                List<YYNativeResponse> result = new ArrayList<>();

                for (KsNativeAd data : ads) {
                    KSFeedObj obj = new KSFeedObj(data, slot);
                    obj.setFactory(factory);
                    obj.setStyle(slot.adStyle);
                    obj.setMaterial(KSUtils.getAdMaterial(data));
                    obj.setBehavior(KSUtils.getBehavior(data));
                    obj.setCp("kuaishou");
                    // The request id is set to an empty string, and the eCPM is taken from the SDK
                    // ad itself.
                    obj.setRequestId("");
                    obj.setEcpm(data.getECPM());
                    listener.advertisementLoadSuccess(obj);
                    result.add(obj);
                }
                listener.onAdLoad(result);
            }
        });
    }

}
