/*
 * Loads native feed ads from Galtedor for one slot and reports them to a YYNativeLoadListener.
 * loadAd builds an SDK NativeAd from the slot's app key, place id, size and request count, mutes
 * it and starts the load. Results arrive through the anonymous NativeAdListener. On success, each
 * NativeAdData is wrapped in an MLFeedObj carrying the factory, style and mapped codes. On an
 * empty result, no ad or an error, the listener receives a failure pair instead.
 */
package com.evveza.ad.newpartner.galtedor.feed;

import android.content.Context;

import com.galtedor.adsdk.nativ.NativeAd;
import com.galtedor.adsdk.nativ.NativeAdData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.galtedor.MLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests native feed ads from Galtedor and wraps each result in an MLFeedObj.
 */
public class MLFeed {

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener nativeAdResponse) {
        // A zero or negative reqCount becomes 1, so reqCount 0 asks the SDK for one ad; positive
        // values pass through unchanged.
        int adCount = slot.adContent.reqCount;
        if (adCount <= 0) {
            adCount = 1;
        }

        NativeAd.NativeAdListener nativeAdListener = new NativeAd.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> list) {
                // A null or empty list is reported like onNoAD: a load failure first, then onError
                // with code 0.
                if (list == null || list.size() <= 0) {
                    nativeAdResponse.advertisementLoadFail("null", slot);
                    nativeAdResponse.onError(0, "null", slot);
                    return;
                }

                List<YYNativeResponse> responses = new ArrayList<>();
                for (NativeAdData ad : list) {
                    // Each ad gets its own wrapper. The request id is empty and eCPM is 0, since
                    // no price is taken from the SDK here.
                    MLFeedObj adObj = new MLFeedObj(ad, slot);
                    adObj.setFactory(factory);
                    adObj.setStyle(slot.adStyle);
                    adObj.setMaterial(MLUtils.getAdMaterial(ad));
                    adObj.setBehavior(MLUtils.getBehavior(ad));
                    adObj.setCp("galtedor");
                    adObj.setRequestId("");
                    adObj.setEcpm(0);
                    // Per-ad success fires inside the loop, before the single list-level onAdLoad.
                    // With three ads, the listener sees three success calls and then one onAdLoad
                    // holding all three, in SDK order.
                    nativeAdResponse.advertisementLoadSuccess(adObj);
                    responses.add(adObj);
                }
                nativeAdResponse.onAdLoad(responses);
            }

            @Override
            public void onNoAD() {
                nativeAdResponse.advertisementLoadFail("null", slot);
                nativeAdResponse.onError(0, "null", slot);
            }

            @Override
            public void onADError(int code) {
                // Both failure callbacks call advertisementLoadFail before onError; only this one
                // passes the SDK's error code on.
                nativeAdResponse.advertisementLoadFail("null", slot);
                nativeAdResponse.onError(code, "null", slot);
            }
        };

        NativeAd nativeAd = new NativeAd(context,
                slot.adContent.appKey,
                slot.adContent.placeId,
                slot.width,
                slot.height,
                adCount,
                nativeAdListener);
        // Muting is applied before loadAd so it is in place for the loaded ads.
        nativeAd.setMute(true);
        nativeAd.loadAd();
    }
}
