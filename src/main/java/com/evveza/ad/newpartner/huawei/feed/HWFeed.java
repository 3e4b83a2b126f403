/*
 * Loads native feed ads for one placement through the HiAd NativeAdLoader and hands them to the
 * caller as HWFeedObj wrappers. loadAd enables user info, builds the loader for the slot's
 * placeId, attaches a listener and only then starts the request. Results arrive asynchronously in
 * exactly one of two callbacks. On failure the listener gets advertisementLoadFail and then
 * onError. On success it gets advertisementLoadSuccess once per ad and then a single onAdLoad with
 * the whole list.
 */
package com.evveza.ad.newpartner.huawei.feed;

import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.huawei.HWUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWFeed {

    public void loadAd(Context context, YYAdSlot slot,
                       YYAdViewSingleFactory factory,
                       YYNativeLoadListener listener){
        // Applies to the shared HiAd instance obtained from the context, before any request is
        // made.
        HiAd.getInstance(context).enableUserInfo(true);
        // The loader asks for a single ad ID, the slot's placeId. The same ID is used later as the
        // key for reading results from the returned map.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, new String[]{slot.adContent.placeId});
        //信息流信息返回是否是视频广告。
        nativeAdLoader.enableDirectReturnVideoAd(true);
        // 监听广告加载
        nativeAdLoader.setListener(new NativeAdListener() {
            // 广告加载失败
            @Override
            public void onAdFailed(int code) {
                // The SDK error code only reaches onError; advertisementLoadFail gets just the
                // text.
                listener.advertisementLoadFail("onAdFailed", slot);
                listener.onError(code,"onAdFailed", slot);
            }
            // 处理返回的的广告数据
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                // A null or empty result map counts as a failure and is reported with code 0.
                if(map == null || map.size() <= 0){
                    listener.advertisementLoadFail("list null", slot);
                    listener.onError(0,"list null", slot);
                    return;
                }
                List<YYNativeResponse> list = new ArrayList<>();
                // Only the entry for this slot's placeId is read; ads under any other key are
                // ignored.
                for(INativeAd nativeAd : map.get(slot.adContent.placeId)){
                    HWFeedObj feedObj = new HWFeedObj(nativeAd, slot);
                    feedObj.setFactory(factory);
                    feedObj.setStyle(slot.adStyle);
                    feedObj.setMaterial(HWUtils.getAdMaterial(nativeAd));
                    feedObj.setBehavior(HWUtils.getBehavior(nativeAd));
                    feedObj.setCp("huawei");
                    // Every wrapper gets an empty request id and an eCPM of 0, so no per-ad price
                    // is carried.
                    feedObj.setRequestId("");
                    feedObj.setEcpm(0);
                    listener.advertisementLoadSuccess(feedObj);
                    list.add(feedObj);
                }
                listener.onAdLoad(list);
            }
        });
        // The listener must already be set here, because results only come back through it.
        nativeAdLoader.loadAds(HWUtils.PHONE, false);
    }
}
