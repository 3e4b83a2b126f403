/*
 * Loads one native ad through the mimo SDK using the slot's placeId and turns the result into an
 * XMFeedObj for the listener. A successful load is first checked by XMUtils.checkNativeAdValid.
 * Valid data is wrapped, given its style, material, behavior and source tags, and then reported
 * twice. Invalid data and SDK failures are reported through onError with the slot.
 */
package com.evveza.ad.newpartner.xiaomi.feed;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.xiaomi.XMUtils;

import java.util.ArrayList;
import java.util.List;

public class XMFeed {

    public void loadAd(YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        // The NativeAd is local, but the callback captures it and stores it on the XMFeedObj. That
        // object later calls registerAdView on this same instance, so a different NativeAd must
        // not be substituted.
        NativeAd mNativeAd = new NativeAd();
        mNativeAd.load(slot.adContent.placeId,
                new NativeAd.NativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(NativeAdData data) {
                        // This check also covers null data, which fails it.
                        if (XMUtils.checkNativeAdValid(data)) {
                            List<YYNativeResponse> adList = new ArrayList<>();
                            XMFeedObj adObj = new XMFeedObj(data, slot);
                            adObj.mNativeAd = mNativeAd;
                            adObj.setFactory(factory);
                            // The style comes from the slot, while material and behavior are
                            // derived from the ad. For example, adStyle 214 with adType 2 gives
                            // material 2 and behavior 12.
                            adObj.setStyle(slot.adStyle);
                            adObj.setMaterial(XMUtils.getAdMaterial(data));
                            adObj.setBehavior(XMUtils.getBehavior(data));
                            // The source tag is fixed, the request id is empty and the ecpm is 0.
                            adObj.setCp("xiaomi");
                            adObj.setRequestId("");
                            adObj.setEcpm(0);
                            // Success is reported in two steps: the single object first, then a
                            // one-element list through onAdLoad.
                            listener.advertisementLoadSuccess(adObj);
                            adList.add(adObj);
                            listener.onAdLoad(adList);
                        } else {
                            // Content that fails validation is reported with code 0, and
                            // advertisementLoadFail is not called.
                            listener.onError(0, "type no content", slot);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        // An SDK failure calls both hooks, advertisementLoadFail first and then
                        // onError with the SDK's code.
                        listener.advertisementLoadFail(msg, slot);
                        listener.onError(code, msg, slot);
                    }
                });
    }
}
