/*
 * Loads native feed ads for the mediation SDK from an in-app ad source. load maps the config's
 * slot id to an AdConfig, finds the adapter for it, checks the frequency filter, and then asks
 * that adapter for feed ads. The anonymous NativeAdLoadListener wraps each returned NativeAd2 in a
 * GrmCustomNativeAd and passes the list to callLoadSuccess, or passes the adapter's error to
 * callLoadFail. Each failed check calls callLoadFail with its own code and returns before any ad
 * request is made.
 */
package com.evveza.ad.partner.grm.cum;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.control.FailControl;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import ad.view.util.AdButtonText;
import app.ad.manager.AdManager;

/**
 * 融合SDK 融合渠道接入 自定义广告信息流加载器
 */
@Keep
public class GrmCustomNativeLoader extends MediationCustomNativeLoader {

    /**
     * The checks run in a fixed order: config, AdConfig mapping, adapter lookup, then frequency
     * filter. The first one that fails ends the load without calling adapter.loadNativeFeedAd.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // A null config has no slot id to map, so the load fails at once with 20095.
        if (mediationCustomServiceConfig == null) {
            callLoadFail(20095, "config null");
            return;
        }
        // 这里的ADNNetworkSlotId便是PlacementId
        final AdConfig adContent = GrmUtil.getAdConfigByPlaceId(mediationCustomServiceConfig.getADNNetworkSlotId());
        // A null AdConfig means the slot id has no mapping, so the load fails with 20096 and
        // nothing else is tried.
        if (adContent == null) {
            callLoadFail(20096, "映射NewAdContent为空，应该是机型过滤");
            return;
        }

        // The AdConfig chooses the adapter that serves this request; if no adapter is found, the
        // load fails with 20097.
        AbstractAdSdkAdapter adapter = AppContext.getAdapterManager().getAdapter(adContent);
        if (adapter == null) {
            callLoadFail(20097, "AdController控制器为空，不应该出现，请联系开发人员");
            return;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("开始加载自定义ADN自渲染信息流之前，广告商: ").append(adContent.cp)
                    .append(" 应用Id: ").append(adContent.appKey)
                    .append(" 代码位: ").append(adContent.placeId)
                    .append(" BiddingType: ").append(getBiddingType() == 1)
                    .append(" isMainThread: ").append(AdButtonText.isMainThread());
        }

        // The filter gets a new AdContentItem built from the same AdConfig, plus 0. A true result
        // fails the load with 20099 before the adapter is reached.
        if (FilterManager.getInstance().shouldFilter(new AdContentItem(adContent), 0)) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                StringBuilder sb = new StringBuilder();
                sb.append("代码位被频控，广告商: ").append(adContent.cp)
                        .append(" 应用Id: ").append(adContent.appKey)
                        .append(" 代码位: ").append(adContent.placeId)
                        .append(" BiddingType: ").append(getBiddingType() == 1)
                        .append(" isMainThread: ").append(AdButtonText.isMainThread());
            }
            callLoadFail(20099, "config error: 频控");
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("真正去请求自定义ADN自渲染信息流，广告商: ").append(adContent.cp)
                    .append(" 应用Id: ").append(adContent.appKey)
                    .append(" 代码位: ").append(adContent.placeId)
                    .append(" BiddingType: ").append(getBiddingType() == 1)
                    .append(" isMainThread: ").append(AdButtonText.isMainThread());
        }
        // The request sets ad type 63 and size 690 by 388, wraps the AdConfig in a new
        // AdContentItem, and turns event analysis off.
        adapter.loadNativeFeedAd(context, new AdRequest.Builder().setRequestAdType(63).setSize(690, 388).setAdContentItem(new AdContentItem(adContent)).setForbidEventAnalysis(true).build(),
                new NativeAdLoadListener() {
                    @Override
                    public void onAdLoad(@NonNull List<NativeAd2> responses) {
                        // An empty list is reported as failure 20098, so callLoadSuccess never
                        // gets an empty list; this also keeps the responses.get(0) reads in range.
                        if (responses.isEmpty()) {
                            callLoadFail(20098, "response is null");
                            return;
                        }
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("加载自定义ADN自渲染信息流，成功 广告商: ").append(adContent.cp)
                                    .append(" 应用Id: ").append(adContent.appKey)
                                    .append(" 代码位: ").append(adContent.placeId)
                                    .append(" 实际价格: ").append(responses.get(0).commonParams().getRealEcpm())
                                    .append(" 竞价价格: ").append(responses.get(0).commonParams().getEcpm())
                                    .append(" 保价价格: ").append(responses.get(0).commonParams().getInsuredEcpm())
                                    .append(" 广告价格权重: ").append(responses.get(0).commonParams().getAdPriceWeight())
                                    .append(" clientBidding: ").append(getBiddingType() == 1)
                                    .append(" 是否是视频: ").append(responses.get(0).commonParams().getMaterialType() == 2);
                        }

                        List<MediationCustomNativeAd> ads = new ArrayList<>();
                        for (NativeAd2 response : responses) {
                            GrmCustomNativeAd ad = new GrmCustomNativeAd(response);
                            // When getBiddingType() returns 1, each ad's bidding price is its
                            // response's real eCPM; otherwise no price is set. Example: real eCPMs
                            // 120, 90 and 80 give ads priced 120, 90 and 80, in the same order.
                            if (getBiddingType() == 1) {
                                ad.setBiddingPrice(response.commonParams().getRealEcpm());
                            }
                            ads.add(ad);
                            // The failure count is reset for each response's own slot content item
                            // and site id, which are read from the response, not from adContent.
                            FailControl.resetFailTimes(response.commonParams().getSlot().adContentItem, response.commonParams().getSlot().siteId);
                        }
                        callLoadSuccess(ads);
                    }

                    @Override
                    public void onError(int code, String msg, AdRequest slot) {
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("加载自定义ADN自渲染信息流，失败 广告商: ").append(adContent.cp)
                                    .append(" 应用Id: ").append(adContent.appKey)
                                    .append(" 代码位: ").append(adContent.placeId)
                                    .append(" 错误码: ").append(code)
                                    .append(" 错误信息: ").append(msg);
                        }
                        // The mediation layer gets the adapter's code and message first; then the
                        // error is recorded against the request's content item and site id, the
                        // same keys used for the reset on success.
                        callLoadFail(code, msg);
                        FailControl.recordErrorCode(slot.adContentItem, code, msg, slot.siteId);
                    }
                });
    }
}
