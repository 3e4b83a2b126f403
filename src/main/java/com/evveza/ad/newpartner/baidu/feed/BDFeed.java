/*
 * Loads Baidu feed ads and hands them to the app's native-ad listener. Each returned
 * NativeResponse is wrapped in a BDFeedObj and given the slot's style, the factory, SDK-derived
 * material, behavior and eCPM, and the fixed cp "baidu". A successful load calls
 * advertisementLoadSuccess once per ad and then onAdLoad once with every ad. A failure, a no-fill
 * or an empty result calls advertisementLoadFail and then onError.
 */
package com.evveza.ad.newpartner.baidu.feed;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.baidu.BDUtils;

import java.util.ArrayList;
import java.util.List;

public class BDFeed {

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        // A loadTimeout of zero or below falls back to 3000, so the SDK always gets a positive
        // wait. For example, -1 becomes 3000 while 1500 passes through unchanged.
        int outTime = slot.adContent.loadTimeout;
        if (outTime <= 0) {
            outTime = 3000;
        }
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        BaiduNativeManager feedAdNative = new BaiduNativeManager(context, slot.adContent.placeId, true, outTime);
        feedAdNative.setCacheVideoOnlyWifi(true);
        feedAdNative.setBidFloor(slot.adContent.ecpmLevel);
        feedAdNative.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as a failure. Here advertisementLoadFail gets an
                // empty message, unlike the portrait loader's "list error", and onError gets code
                // 0.
                if (list != null && list.size() > 0) {
                    List<YYNativeResponse> nativeResponseList = new ArrayList<>();
                    for (NativeResponse nativeResponse : list) {
                        BDFeedObj obj = new BDFeedObj(nativeResponse, slot);
                        obj.setFactory(factory);
                        obj.setStyle(slot.adStyle);
                        obj.setMaterial(BDUtils.getAdMaterial(nativeResponse));
                        obj.setBehavior(BDUtils.getBehavior(nativeResponse));
                        obj.setCp("baidu");
                        obj.setRequestId("");
                        obj.setEcpm(BDUtils.getEcpm(nativeResponse.getECPMLevel()));
                        // The per-ad success callback fires as each wrapper is built, before the
                        // wrapper is added to the list. The list then reaches onAdLoad in the
                        // SDK's order.
                        listener.advertisementLoadSuccess(obj);
                        nativeResponseList.add(obj);
                    }
                    listener.onAdLoad(nativeResponseList);
                } else {
                    listener.advertisementLoadFail("", slot);
                    listener.onError(0, "list error", slot);
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

}
