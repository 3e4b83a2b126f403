/*
 * Requests native ads for a placement and sends them either into a shared pool or straight to
 * display. loadAd checks connectivity, builds a request from the placement id and requested count,
 * and hands the result to a listener. For the common-pool site, every ad that KLUtils keeps is
 * wrapped in a NativeFeedAdObj and added to ReadAdPool. For any other site only the first ad is
 * checked, wrapped and shown at once in the given container. Each failure reports through
 * AdEventEngine.loadAdError and returns before any success event.
 */
package com.evveza.ad.partner.klevin;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.klevin.KLUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    public void loadAd(Context context, ViewGroup viewGroup, AdContent adContent, YYAdViewSingleFactory builder) {
        // Connectivity is checked before building a request, so an offline call fails at once with
        // code 0 and never reaches the SDK.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // A count of zero or below is raised to 1, so the request always asks for at least one ad:
        // reqCount -3 becomes 1, while 4 stays 4.
        if (adContent.reqCount <= 0)
            adContent.reqCount = 1;
        final NativeAdRequest.Builder klBuilder = new NativeAdRequest.Builder();
        // Long.parseLong throws NumberFormatException on a non-numeric place id; this happens
        // before load and is not caught in this method.
        klBuilder.setPosId(Long.parseLong(adContent.getPlaceId())).setAdCount(adContent.reqCount);
        NativeAd.load(klBuilder.build(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> ads) {
                if (ads == null || ads.size() <= 0) {//加载失败
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "no data");
                } else {//加载成功
                    if (adContent.getSiteId() == AdSite.commonPool) {
                        // The pool path filters the batch through KLUtils first and fails only
                        // when nothing survives, so success is reported once per batch, not once
                        // per ad.
                        List<NativeAd> ls = KLUtils.getValidNativeAd(ads, adContent);
                        if (ls.size() <= 0) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "kl list is empty");
                            return;
                        }
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        // The array is sized to the filtered list, so idx ends equal to ls.size()
                        // and every slot is filled before the pool receives the batch.
                        NativeFeedAdObj[] arrays = new NativeFeedAdObj[ls.size()];
                        int idx = 0;
                        for (NativeAd nativeAd : ls) {
                            // Pooled ads get the same autoplay policy value as the single-ad path
                            // below.
                            nativeAd.setAutoPlayPolicy(0);
                            NativeFeedAdObj adObj = new NativeFeedAdObj(nativeAd, adContent, builder);
                            adObj.setType(KLUtils.getType(nativeAd));
                            // The SDK's ECPM is copied onto the wrapper so it travels with the ad
                            // into the pool.
                            adObj.ecpmLevel = nativeAd.getECPM();
                            arrays[idx] = adObj;
                            idx++;
                        }
                        ReadAdPool.getInstance().addAd(context, arrays);
                    } else {//单个请求 单个展示
                        // Only the first element is used; any further ads in the list are dropped,
                        // even when reqCount asked for more.
                        NativeAd nativeAd = ads.get(0);
                        if (nativeAd == null) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "obj is null");
                            return;
                        }
                        // The checks run in the order null, image, then type, and the first one
                        // that fails reports its own message and stops.
                        if (!KLUtils.nativeAdImageValid(nativeAd)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "image is null");
                            return;
                        }
                        if (!KLUtils.checkMeetType(adContent, nativeAd)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                            return;
                        }
                        // Success is reported only after all three checks pass; showAd can still
                        // report an error afterwards if building the view throws.
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        nativeAd.setAutoPlayPolicy(0);
                        NativeFeedAdObj adObj =
                                new NativeFeedAdObj(nativeAd, adContent, builder);
                        adObj.setType(KLUtils.getType(nativeAd));
                        adObj.ecpmLevel = nativeAd.getECPM();
                        adObj.showAd(context, viewGroup);
                    }
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMessage) {
                // SDK load errors pass their code and message through unchanged.
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, errorMessage);
            }
        });
    }
}
