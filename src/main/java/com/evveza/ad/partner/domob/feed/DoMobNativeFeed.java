package com.evveza.ad.partner.domob.feed;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.domob.nativead.DomobNativeAd;
import app.ad.evveza.domob.DomobNativeAdUtils;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * Loads one Domob self-render feed ad for the slot and hands it, wrapped in a DomobNativeAd that
 * renders through the Domob view factory, to the listener.
 */
public class DoMobNativeFeed {

    public void loadAd(Context context, AdRequest adRequest, AdFactory factory, NativeAdLoadListener listener) {
        if (context == null) {
            listener.onLoadFailure(0, "context is null", adRequest);
            listener.onError(0, "context is null", adRequest);
            return;
        }
        DMAdConfig config = new DMAdConfig()
                .setCodeId(adRequest.adContentItem.config.placeId) // 广告位id
                .setRequestId(adRequest.sign); // 广告请求标识
        DMAdSdk.getInstance().loadFeedNativeAd(context, config, new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd ad) {
                if (ad == null) {
                    listener.onLoadFailure(0, "obj is null", adRequest);
                    listener.onError(0, "obj is null", adRequest);
                    return;
                }
                DomobNativeAd nativeAd = new DomobNativeAd(ad, adRequest);
                nativeAd.setFactory(factory);
                nativeAd.setStyle(adRequest.requestAdType);
                nativeAd.setMaterial(DomobNativeAdUtils.getMaterialKind(ad));
                nativeAd.setBehavior(DomobNativeAdUtils.getAdActionKind(ad));
                nativeAd.setCp("domob");
                nativeAd.setAdRequestId("");
                nativeAd.setEcpm((int) ad.getBidPrice());
                List<NativeAd2> list = new ArrayList<>();
                list.add(nativeAd);
                listener.onAdAdapterReady(nativeAd);
                listener.onAdLoad(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onLoadFailure(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }
        });
    }
}
