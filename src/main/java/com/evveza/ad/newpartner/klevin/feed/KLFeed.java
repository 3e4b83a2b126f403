/*
 * Requests native ads from the SDK for one slot and wraps each returned NativeAd in a KLFeedObj
 * that carries the view factory and the slot's style. On success, each wrapped ad is first
 * reported on its own through advertisementLoadSuccess, and then the whole batch goes to onAdLoad.
 * On an SDK error or an empty or null result, advertisementLoadFail is always called before
 * onError.
 */
package com.evveza.ad.newpartner.klevin.feed;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.klevin.KLUtils;

import java.util.ArrayList;
import java.util.List;

public class KLFeed {

    public void loadAd(YYAdSlot adSlot, YYAdViewSingleFactory factory, YYNativeLoadListener loadListener) {
        // Final copies let the anonymous SDK listener capture the listener and slot.
        final YYNativeLoadListener listener = loadListener;
        final YYAdSlot slot = adSlot;
        int reqCount = adSlot.adContent.reqCount;
        // A count of zero or less becomes 1; for example, 0 becomes 1, while 3 stays 3.
        if (reqCount <= 0) {
            reqCount = 1;
        }
        // placeId must be a decimal number: Long.parseLong throws NumberFormatException here,
        // before any listener callback.
        NativeAdRequest request = new NativeAdRequest.Builder()
                .setPosId(Long.parseLong(adSlot.adContent.placeId))
                .setAdCount(reqCount)
                .build();
        NativeAd.load(request, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadError(int code, String msg) {
                // The SDK's code and message are passed straight through to the listener.
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onAdLoaded(List<NativeAd> list) {
                if (list != null && list.size() > 0) {
                    List<YYNativeResponse> data = new ArrayList<>();
                    for (NativeAd ad : list) {
                        KLFeedObj nativeObj = new KLFeedObj(ad, slot);
                        nativeObj.setFactory(factory);
                        nativeObj.setStyle(slot.adStyle);
                        // Material comes from the media mode: 1 for mode 1001, 2 for mode 1002,
                        // and 0 otherwise.
                        int adMaterial = KLUtils.getAdMaterial(ad);
                        nativeObj.setMaterial(adMaterial);
                        // Behavior, cp, request id and ecpm are fixed for every ad from this
                        // source. getAppInfo later reads cp back through getCp().
                        nativeObj.setBehavior(12);
                        nativeObj.setCp("youkeying");
                        nativeObj.setRequestId("");
                        nativeObj.setEcpm(0);
                        listener.advertisementLoadSuccess(nativeObj);
                        data.add(nativeObj);
                    }
                    listener.onAdLoad(data);
                } else {
                    // An empty or null list is treated as a failure, with code 0 and the message
                    // "no data".
                    listener.advertisementLoadFail("no data", slot);
                    listener.onError(0, "no data", slot);
                }
            }
        });

    }
}
