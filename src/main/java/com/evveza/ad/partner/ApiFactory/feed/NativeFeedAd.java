/*
 * Requests one API feed ad and sends the result either into the shared read-page pool or straight
 * onto the screen. loadAd first rejects the request when there is no network, or when the
 * container's measured size is missing or not positive, and reports each rejection through
 * AdEventEngine. A NativeAdManager then loads the ad with the placement settings and that size.
 * Its listener records the ecpm, marks the load as successful and wraps the response in a
 * NativeFeedAdObj, while failures and download-dialog closes are forwarded to AdEventEngine.
 */
package com.evveza.ad.partner.ApiFactory.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.api.base.NativeAdManager;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

public class NativeFeedAd {

    public void loadAd(Context context, ViewGroup viewGroup, AdContent adContent, YYAdViewSingleFactory singleFactory) {

        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        AdEventHandler.AdViewSize adViewSize = AdEventEngine.getInstance().adViewSize(adContent, viewGroup);
        // Both dimensions must be positive, since they are passed on as the requested creative
        // size.
        if (adViewSize == null || adViewSize.width <= 0 || adViewSize.height <= 0){
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        NativeAdManager nativeAdManager = new NativeAdManager();
        // Created before the request with no response and given this manager, so the common-pool
        // branch can fill it in later and keep the manager that loaded the ad.
        NativeFeedAdObj nativeFeedAdObj = new NativeFeedAdObj(null, adContent, singleFactory);
        nativeFeedAdObj.nativeAdManager = nativeAdManager;
        nativeAdManager.loadFeedAd(context, adContent.getCp(), adContent.getAppKey(), adContent.getPlaceId(),
                adContent.getEcpmLevel(), adContent.getShowDlPopup(),
                adViewSize.width, adViewSize.height,
                new NativeAdManager.FeedAdListener() {
            @Override
            public void onNativeAdLoad(NativeResponse nativeAdData) {

                if (nativeAdData == null) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "adObject is null");
                    return;
                }
                // A creative that is taller than it is wide, such as 720x1280, marks the content
                // with size type 2.
                if (nativeAdData.getHeight() > nativeAdData.getWidth()){
                    adContent.setSizeType(2);
                }
                // Common-pool ads are priced and stored in ReadAdPool for later display instead of
                // being shown now.
                if (adContent.getSiteId() == AdSite.commonPool){
                    int ecmpLevel = nativeAdData.getEcpm();
                    // For this one cp, the offered ecpm is kept on its own and the real level
                    // drops to 74 percent, truncated to an int: 1000 becomes 740 and 999 becomes
                    // 739.
                    if ("pdd".equals(adContent.getCp())){
                        adContent.setOfferEcpmLevel(ecmpLevel);
                        ecmpLevel = (int) (ecmpLevel*0.74);
                    }
                    adContent.setRealEcpmLevel(ecmpLevel);
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeFeedAdObj nativeAdObj;
                    // Ad type 2 maps to VIDEO and any other value maps to IMAGE; the direct-show
                    // branch below uses the same mapping.
                    if (nativeAdData.getAdType() == 2){
                        nativeFeedAdObj.setType(YYNativeAdType.VIDEO);
                    }else {
                        nativeFeedAdObj.setType(YYNativeAdType.IMAGE);
                    }
                    nativeAdObj = nativeFeedAdObj;
                    nativeAdObj.nativeAd = nativeAdData;
                    nativeAdObj.ecpmLevel = ecmpLevel;
                    ReadAdPool.getInstance().addAd(context, nativeAdObj);
                }else {

                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // Outside the common pool, the ad is shown at once in the caller's container;
                    // this new object has no manager attached, so showAd creates one.
                    NativeFeedAdObj nativeAdObj = new NativeFeedAdObj(nativeAdData, adContent, singleFactory);
                    if (nativeAdData.getAdType() == 2){
                        nativeAdObj.setType(YYNativeAdType.VIDEO);
                    }else {
                        nativeAdObj.setType(YYNativeAdType.IMAGE);
                    }
                    nativeAdObj.showAd(context, viewGroup);
                }
            }

            @Override
            public void onAdFail(int errorCode, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, msg);
            }

            @Override
            public void downLoadDlgClose() {
                AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
            }
        });
        // Runs right after the request is issued and not in a callback, so reqCount is at least 1
        // whatever the load result; positive counts are left unchanged.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
    }
}
