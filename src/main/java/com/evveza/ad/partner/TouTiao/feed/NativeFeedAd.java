/*
 * Requests feed ads from the ByteDance ad SDK for one ad slot and routes the result. It first
 * checks that the network is up and the view size is positive, and reports any failure through the
 * event engine instead of loading. On success, the common-pool site wraps every valid ad and adds
 * them all to the read-ad pool for later use. Any other site takes only the first ad, checks it
 * against the slot and shows it at once in the given container.
 */
package com.evveza.ad.partner.TouTiao.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    public void loadAd(final Context context, final TTAdManager ttAdManager, final ViewGroup container,
                       final AdContent adContent, final boolean loadTwo, final YYAdViewSingleFactory factory ) {
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        AdEventHandler.AdViewSize adViewSize = AdEventEngine.getInstance().adViewSize(adContent, container);
        if (adViewSize == null || adViewSize.width <= 0 || adViewSize.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        // A request count of zero or less is raised to one, so a slot with reqCount 0 still asks
        // the SDK for one ad.
        if (adContent.reqCount <= 0)
            adContent.reqCount = 1;
        AdSlot.Builder adLoadBuilder = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adViewSize.width, adViewSize.height)
                .setAdCount(adContent.reqCount);
        // The load sequence and prime slot are attached only when the helper says this content
        // qualifies.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            adLoadBuilder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
        }
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        ttAdNative.loadFeedAd(adLoadBuilder.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as an error, not as a success with nothing to
                // show.
                if (ads == null || ads.isEmpty()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list empty");
                    return;
                }
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // Filtering may shorten the returned list, and the pool path fails only if
                    // nothing is left.
                    ads = TTUtils.getValidFeedAd(ads);
                    if (ads.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context, adContent,0,"tt list empty");
                        return;
                    }
                    // The first ad's request id is stored before success is reported, and the
                    // wrapper objects are built and pooled after it.
                    adContent.adRequestId = TTUtils.getRequestId(ads.get(0));
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    int k = 0;
                    // The array is sized to the filtered list and filled in order, so the pool
                    // gets one wrapper per remaining ad.
                    NativeFeedAdObj[] nativeFeedAdObjs = new NativeFeedAdObj[ads.size()];
                    for (TTFeedAd feedAd : ads) {
                        NativeFeedAdObj nativeFeedAdObj = new NativeFeedAdObj(feedAd, adContent,factory);
                        nativeFeedAdObj.setType(TTUtils.getType(feedAd));
                        nativeFeedAdObjs[k++] = nativeFeedAdObj;
                    }
                    ReadAdPool.getInstance().addAd(context, nativeFeedAdObjs);
                } else {
                    TTFeedAd ttFeedAd = ads.get(0);
                    // When two images are wanted, an ad with no image list is rejected before
                    // success is reported.
                    if (loadTwo && (ttFeedAd.getImageList() == null || ttFeedAd.getImageList().size() <= 0)) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list empty");
                        return;
                    }
                    // The ad must also match the slot's expected style, otherwise a style error is
                    // reported and nothing is shown.
                    if(!TTUtils.checkFeedAdMeetBanner(adContent,ttFeedAd)){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                        return;
                    }
                    adContent.adRequestId = TTUtils.getRequestId(ttFeedAd);
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeFeedAdObj nativeFeedAdObj = new NativeFeedAdObj(ttFeedAd, adContent,factory);
                    nativeFeedAdObj.setType(TTUtils.getType(ttFeedAd));
                    nativeFeedAdObj.showAd(container, loadTwo);
                }
            }
        });
    }
}
