/*
 * Requests feed ads for one placement from the ad SDK and routes the result to one of two places.
 * The request is sent only if there is a network connection and the engine reports a positive view
 * size. The ad slot is sized to that view and asks for adContent.reqCount ads, or 1 if the count
 * is unset. On success, ads for the common pool site are filtered, wrapped as NativePatchAdObj and
 * handed to ReadAdPool; for any other site only the first ad is wrapped and shown in parent. Every
 * failure path reports through AdEventEngine.loadAdError and returns.
 */
package com.evveza.ad.partner.TouTiao.patch;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativePatchAd {
    public static final String TAG = "NativePatchAd";

    public void loadAd(Context context, ViewGroup parent, AdContent adContent,YYAdViewSingleFactory factory) {
        // With no connection nothing is requested, and the failure is reported with code 0.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context,adContent,0,"network error");
            return;
        }
        // The size comes from the engine for this content and parent. A null result or a
        // non-positive width or height stops the load with code -1 before any slot is built.
        AdEventHandler.AdViewSize adViewSize = AdEventEngine.getInstance().adViewSize(adContent,parent);
        if (adViewSize == null || adViewSize.width <= 0 || adViewSize.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        int nAdNum = 1;
        // A positive reqCount is used as is, so reqCount 3 asks for 3 ads. Zero or a negative
        // value becomes 1 and is written back, so later readers of adContent see the count
        // actually requested.
        if (adContent.reqCount > 0) {
            nAdNum = adContent.reqCount;
        } else {
            adContent.reqCount = nAdNum;
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adViewSize.width, adViewSize.height)
                .setAdCount(nAdNum);

        // Load sequence and prime rit are set only when TTUtils accepts this content; otherwise
        // the slot carries just id, deep link, size and count.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            builder.setAdloadSeq(adContent.ttAdLoadSeq)
            .setPrimeRit(adContent.ttPrimeRit);
        }
        AdSlot adSlot = builder.build();
//创建信息流广告的Ad实例
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
//请求广告
        mTTAdNative.loadStream(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is treated as a failure, even though the SDK called the
                // success callback.
                if (ads == null || ads.isEmpty()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "patch list is empty");
                    return;
                }
                // 该广告位的广告放入缓存池，其余直接展示
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // Only ads that pass TTUtils.getValidFeedAd are pooled. If none pass, an error
                    // is reported instead of a success.
                    List<TTFeedAd> templates = TTUtils.getValidFeedAd(ads);
                    if (templates.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context,adContent,0,"valid patch list is empty");
                        return;
                    }
                    // The request id comes from the first valid ad. Load success is reported once
                    // for the whole batch, before the objects are built.
                    adContent.adRequestId = TTUtils.getRequestId(templates.get(0));
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativePatchAdObj[] nativePatchAdObjs = new NativePatchAdObj[templates.size()];
                    for (int i = 0; i < templates.size();i++) {
                        TTFeedAd ttFeedAd = templates.get(i);
                        NativePatchAdObj nativePatchAdObj = new NativePatchAdObj(ttFeedAd,adContent,factory);
                        nativePatchAdObj.setType(TTUtils.getType(ttFeedAd));
                        nativePatchAdObjs[i] = nativePatchAdObj;
                    }
                    ReadAdPool.getInstance().addAd(context, nativePatchAdObjs);
                    return;
                }
                // Outside the pool, only the first ad is used and any further ads in the list are
                // dropped.
                TTFeedAd ttFeedAd = ads.get(0);
                adContent.adRequestId = TTUtils.getRequestId(ttFeedAd);
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                NativePatchAdObj nativePatchAdObj = new NativePatchAdObj(ttFeedAd,adContent,factory);
                nativePatchAdObj.setType(TTUtils.getType(ttFeedAd));
                nativePatchAdObj.showAd(context, parent);
            }
        });
    }


}
