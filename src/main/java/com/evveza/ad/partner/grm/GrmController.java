package com.evveza.ad.partner.grm;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.ad.partner.grm.feed.GrmFeedObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.sdk.ViewAdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * The adapter SDKController keeps under "gromore": starts the GroMore mediation SDK with the app id
 * of the config. The custom networks it mediates come back into the app through the loaders of
 * grm.cum. Of its own it loads the native feed of a GroMore unit (the config's place id), whose
 * ads come back as GrmFeedObj; every other load answers the base class's 20007.
 */
public class GrmController extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new ViewAdFactory();
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String, String> payload, boolean debug) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .supportMultiProcess(false)
                .debug(debug)
                .build();
        TTAdSdk.init(application, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                setInitSuccess(true);
            }

            @Override
            public void fail(int code, String message) {
                setInitSuccess(false);
            }
        });
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adRequest, NativeAdLoadListener listener) {
        AdConfig config = adRequest.adContentItem.config;
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(config.placeId)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .setAdCount(Math.max(1, config.reqCount))
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(0, "list empty");
                    return;
                }
                List<NativeAd2> resultList = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    GrmFeedObj obj = new GrmFeedObj(ad, adRequest);
                    obj.setFactory(factory());
                    obj.setStyle(adRequest.requestAdType);
                    obj.setMaterial(GrmUtils.getAdMaterial(ad));
                    obj.setBehavior(GrmUtils.getBehavior(ad));
                    obj.setCp("gromore");
                    obj.setAdRequestId(GrmUtils.getRequestId(ad));
                    obj.setEcpm(GrmUtils.getPrice(ad));
                    listener.onAdAdapterReady(obj);
                    resultList.add(obj);
                }
                listener.onAdLoad(resultList);
            }
        });
    }
}
