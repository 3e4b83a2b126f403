/*
 * Requests a feed ad from UMUnionSdk using the slot's placement id. It then adapts the result into
 * the host's native-response model. On success the SDK ad is wrapped in a UMFeedObj and given the
 * view factory, style, material, behavior, source tag and eCPM. The listener then hears about it
 * twice: once as a single load success and once as a one-element list. On failure the error
 * message goes to both of the listener's failure callbacks.
 */
package com.evveza.ad.newpartner.umeng.feed;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.umeng.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class UMFeed {

    public void loadAd(YYAdSlot adSlot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        UMAdConfig config = new UMAdConfig.Builder()
                .setSlotId(adSlot.adContent.placeId)
                .build();
        // The listener is reached only from these SDK callbacks, so the caller learns the outcome
        // through them and not from loadAd's return.
        UMUnionSdk.loadFeedAd(config, new UMUnionApi.AdLoadListener<UMNativeAD>() {
            //广告加载成功回调
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMNativeAD nativeAd) {
                // Every setter runs before the listener sees the object, so a receiver reading
                // style, material or eCPM gets filled values.
                UMFeedObj yyNativeObj = new UMFeedObj(nativeAd, adSlot);
                yyNativeObj.setFactory(factory);
                yyNativeObj.setStyle(adSlot.adStyle);
                yyNativeObj.setMaterial(UMUtils.getAdMaterial(nativeAd));
                yyNativeObj.setBehavior(0);

                yyNativeObj.setCp("umeng");
                yyNativeObj.setRequestId("");
                yyNativeObj.setEcpm(nativeAd.getECPM());

                // Both success callbacks fire in this order, and the list handed to onAdLoad
                // always holds exactly this one response.
                listener.advertisementLoadSuccess(yyNativeObj);

                List<YYNativeResponse> yyNativeResponseList = new ArrayList<>();
                yyNativeResponseList.add(yyNativeObj);
                listener.onAdLoad(yyNativeResponseList);
            }

            //广告加载失败回调
            @Override
            public void onFailure(UMUnionApi.AdType adType, String errMsg) {
                listener.advertisementLoadFail(errMsg, adSlot);
                // The SDK failure callback supplies only a message, so 0 is passed as the error
                // code next to it.
                listener.onError(0, errMsg, adSlot);
            }
        });
    }
}
