/*
 * Requests native feed ads from the vivo SDK for one slot and hands the first response back to the
 * listener, wrapped in a single VVFeedObj. The wrapper is created before the request, so the
 * anonymous listener captures it and later show and click events reach the same object the caller
 * received. It only gets its response, factory, style, material and behavior once loading
 * succeeds. A no-ad result is reported twice, first as a load failure and then as an error with
 * the SDK code and message.
 */
package com.evveza.ad.newpartner.vivo.feed;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.newpartner.vivo.VVUtils;

import java.util.ArrayList;
import java.util.List;

public class VVFeed {

    public void loadAd(Context context, YYAdSlot config, YYAdViewSingleFactory factory,
                       YYNativeLoadListener listener) {

        NewAdContent adContent = config.adContent;
        // A request count of zero or below falls back to one, so a reqCount of -3 still asks the
        // SDK for a single ad.
        int adCount = adContent.reqCount;
        if (adCount <= 0) {
            adCount = 1;
        }

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adContent.placeId);
        NativeAdParams nativeAdParams = builder.setAdCount(adCount).build();

        YYAdSlot finalConfig = config;
        // Starts with a null response. The fields are filled in onADLoaded, and onAdShow and
        // onClick forward to this same instance.
        VVFeedObj nativeObj = new VVFeedObj(null, config);
        // The cast requires the context to be an Activity.
        VivoNativeAd nativeAd = new VivoNativeAd((Activity) context, nativeAdParams, new NativeAdListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.advertisementLoadFail(error.getErrorMsg(), finalConfig);
                listener.onError(error.getErrorCode(), error.getErrorMsg(), finalConfig);
            }

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                if (list != null && list.size() > 0) {
                    // Only the first response is wrapped and delivered, even when adCount asked
                    // for more than one.
                    NativeResponse data = list.get(0);
                    List objList = new ArrayList<>();
                    nativeObj.setNativeAd(data);
                    nativeObj.setFactory(factory);
                    nativeObj.setStyle(config.adStyle);
                    nativeObj.setMaterial(VVUtils.getAdMaterial(data));
                    nativeObj.setBehavior(VVUtils.getBehavior(data));
                    nativeObj.setCp("vivo");
                    nativeObj.setRequestId("");
                    nativeObj.setEcpm(0);
                    objList.add(nativeObj);
                    listener.onAdLoad(objList);
                } else {
                    // A null or empty list is reported only through onError, with code 0 and an
                    // empty message, and advertisementLoadFail is not called.
                    listener.onError(0, "", finalConfig);
                }
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                nativeObj.onAdExposed();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                nativeObj.onAdClick();
            }
        });
        // Starts the request. The outcome reaches the caller only through the callbacks above.
        nativeAd.loadAd();
    }
}
