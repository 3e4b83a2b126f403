/*
 * Loads ByteDance native banner ads for a given container and either shows one right away or
 * stocks the shared read pool. loadAd checks connectivity, asks AdEventEngine for the slot size of
 * the container, and requests native ads at that size. The SDK callback then wraps the ads in
 * NativeBannerAdObj objects, each tagged with a banner type from TTUtils. Every failure goes to
 * loadAdError: no network, a bad size, an SDK error, an empty result or an all-invalid batch.
 */
package com.evveza.ad.partner.TouTiao.feedbanner;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeBannerAd {
    public void loadAd(final Context context, final TTAdManager manager, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory factory) {
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // The size comes from the engine; a null size or a zero width or height skips the request
        // and is reported below with code -1.
        AdEventHandler.AdViewSize size = AdEventEngine.getInstance().adViewSize(adContent, viewGroup);
        if (size != null && size.width > 0 && size.height > 0) {
            if (adContent.reqCount <= 0) {
                adContent.reqCount = 1;
            }
            // Images are requested at the slot's own size, so a 640x100 slot asks for 640x100
            // creatives; as in the splash loader, a reqCount of 0 or less becomes 1.
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adContent.getPlaceId()).setSupportDeepLink(true).setImageAcceptedSize(size.width, size.height).setNativeAdType(1).setAdCount(adContent.reqCount);
            if (TTUtils.isFitTTAdLoadReq(adContent)) {
                builder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
            }
            manager.createAdNative(context).loadNativeAd(builder.build(), new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // Position in adObjs, advanced once per valid ad so the array ends up full.
                    int index = 0;
                    if (list != null && !list.isEmpty()) {
                        // Site 666 fills the read pool with every valid ad instead of showing one directly.
                        if (adContent.getSiteId() == AdSite.commonPool) {
                            // The filtered list sets both the array size and the request id, and
                            // an all-invalid batch is reported as an error instead of adding an
                            // empty array to the pool.
                            List<TTNativeAd> validNativeAd = TTUtils.getValidNativeAd(list);
                            if (validNativeAd.size() <= 0) {
                                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "tt list empty");
                                return;
                            }
                            // The request id of the first valid ad stands for the whole batch.
                            adContent.adRequestId = TTUtils.getRequestId(validNativeAd.get(0));
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            NativeBannerAdObj[] adObjs = new NativeBannerAdObj[validNativeAd.size()];
                            for (TTNativeAd ad : validNativeAd) {
                                NativeBannerAdObj adObj = new NativeBannerAdObj(ad, adContent, factory);
                                adObj.setType(TTUtils.getBannerType(ad));
                                adObjs[index] = adObj;
                                index++;
                            }
                            ReadAdPool.getInstance().addAd(context, adObjs);
                        } else {
                            // Outside the pool site, only the first ad is shown, straight into the
                            // given container; any extra ads from a larger reqCount are dropped.
                            TTNativeAd ad = list.get(0);
                            adContent.adRequestId = TTUtils.getRequestId(ad);
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            NativeBannerAdObj adObj = new NativeBannerAdObj(ad, adContent, factory);
                            adObj.setType(TTUtils.getBannerType(ad));
                            adObj.showAd(context, viewGroup);
                        }
                        return;
                    }
                    // Reached only for a null or empty list, since both branches above return.
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list null");
                }
            });
            // Returning here makes the size error below fire only when no request was made.
            return;
        }
        AdEventEngine.getInstance().loadAdError(context, adContent, -1, "\u5e7f\u544a\u5c3a\u5bf8\u5f02\u5e38");
    }
}
