/*
 * Requests one Baidu portrait video ad sized to the screen and delivers at most one wrapped
 * BDPortraitObj to the listener. The wrapper is created before the request with no response, so
 * the SDK's click callback can forward to it. onNativeLoad later fills it with the first response
 * and with the same slot, factory, cp and pricing fields that the feed loader sets. Failures and
 * no-fill both call advertisementLoadFail and then onError with the SDK's code and message.
 */
package com.evveza.ad.newpartner.baidu.portrait;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.common.YYScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BDPortrait {

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {

        // A loadTimeout of zero or below falls back to 3000. For example, 0 becomes 3000 while
        // 2000 is kept.
        int outTime = slot.adContent.loadTimeout;
        if (outTime <= 0) {
            outTime = 3000;
        }
        int width = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager portraitVideoAdNative = new BaiduNativeManager(context, slot.adContent.placeId, true, outTime);
        portraitVideoAdNative.setCacheVideoOnlyWifi(true);
        portraitVideoAdNative.setBidFloor(slot.adContent.ecpmLevel);
        // Until onNativeLoad calls setNativeAd, obj wraps a null response, so its response-backed
        // getters must not run before the ad loads. A click arriving through onAdClick reaches
        // this same object.
        BDPortraitObj obj = new BDPortraitObj(null, slot);
        portraitVideoAdNative.loadPortraitVideoAd(parameters, new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && list.size() > 0) {
                    // Only the first response is wrapped, and any further entries in the list are
                    // dropped.
                    NativeResponse nativeResponse = list.get(0);
                    obj.setNativeAd(nativeResponse);
                    obj.setFactory(factory);
                    obj.setStyle(slot.adStyle);
                    obj.setMaterial(BDUtils.getAdMaterial(nativeResponse));
                    obj.setBehavior(BDUtils.getBehavior(nativeResponse));
                    obj.setCp("baidu");
                    obj.setRequestId("");
                    obj.setEcpm(BDUtils.getEcpm(nativeResponse.getECPMLevel()));
                    listener.advertisementLoadSuccess(obj);
                    List<YYNativeResponse> nativeResponseList = new ArrayList<>();
                    nativeResponseList.add(obj);
                    listener.onAdLoad(nativeResponseList);
                } else {
                    // A null or empty list reports "list error" with code 0 to both failure
                    // callbacks.
                    listener.advertisementLoadFail("list error", slot);
                    listener.onError(0, "list error", slot);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdClick() {
                obj.onAdClick();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
            }
        });
    }

}
