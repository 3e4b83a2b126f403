/*
 * Requests native feed ads for one AdContent slot and sends the outcome one of two ways. loadAd
 * checks the network, picks a load timeout, then starts a BaiduNativeManager load whose
 * FeedAdListener reports each failure, each success and onLpClosed to AdEventEngine. For the
 * common-pool site, every response that BDUtils keeps is wrapped in a NativeFeedAdObj and handed
 * to ReadAdPool. For any other site, only the first response is wrapped and shown at once in the
 * given ViewGroup.
 */
package com.evveza.ad.partner.BaiDu.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    /**
     * Returns before any ad arrives when the network is up; the outcome comes later through the
     * listener callbacks, and each outcome path ends in an AdEventEngine call.
     */
    public void loadAd(final Context context, final ViewGroup viewGroup, final AdContent adContent, final boolean isThreeImg, final YYAdViewSingleFactory adViewFactory) {
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // A non-positive slot timeout falls back to 3000, so a slot configured with 0 or -1 loads
        // with 3000.
        int timeout = adContent.getLoadTimeout();
        if (timeout <= 0) {
            timeout = 3000;
        }
        RequestParameters requestParameters;
        requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adContent.getPlaceId(), true, timeout);
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        // The slot's ecpm level is passed on as the bid floor for this request.
        baiduNativeManager.setBidFloor(adContent.getEcpmLevel());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> resultList) {
                // A null or empty list is reported as an error with code 0, the same code and
                // message used by both later rejections, so those three cases cannot be told apart
                // from the report.
                if (resultList == null || resultList.size() == 0) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                    return;
                }
                // site 666 puts all valid ads into the read ad pool instead of showing one directly
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // Filtering can shrink the list, so emptiness is checked again before the
                    // first element is read.
                    resultList = BDUtils.getValidNativeAd(resultList);
                    if (resultList.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                        return;
                    }
                    // The slot's real ecpm is taken from the first kept response only; each pooled
                    // object then gets its own ecpm below.
                    adContent.setRealEcpmLevel(BDUtils.getEcpm(resultList.get(0).getECPMLevel()));
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The array is sized to the filtered list, and i fills it in iteration order.
                    NativeFeedAdObj[] list = new NativeFeedAdObj[resultList.size()];
                    int i = 0;
                    for (NativeResponse bdAd : resultList) {
                        NativeFeedAdObj obj = new NativeFeedAdObj(bdAd, adContent, adViewFactory);
                        obj.setType(BDUtils.getType(bdAd));

                        obj.ecpmLevel = BDUtils.getEcpm(bdAd.getECPMLevel());
                        list[i] = obj;
                        i++;
                    }

                    // The whole batch goes to the pool in one call, after load success has been
                    // reported.
                    ReadAdPool.getInstance().addAd(context, list);

                } else {
                    // Only the first response is used here; any others in the list are dropped.
                    NativeResponse bdAd = resultList.get(0);
                    if (!BDUtils.nativeAdImageValid(bdAd, isThreeImg)) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                        return;
                    }
                    // Success is reported before showAd, so the show events raised while rendering
                    // follow the load event.
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeFeedAdObj obj = new NativeFeedAdObj(bdAd, adContent, adViewFactory);
                    obj.setType(BDUtils.getType(bdAd));
                    obj.showAd(context, viewGroup, isThreeImg);
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }
        });
    }
}
