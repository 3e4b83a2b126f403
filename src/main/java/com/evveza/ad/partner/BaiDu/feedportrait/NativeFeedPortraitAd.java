/*
 * Requests Baidu portrait video ads for one placement and then either adds them to a shared pool
 * or shows one at once. Before the request it checks connectivity, picks a timeout, and sizes the
 * request to the screen. Listener callbacks forward clicks, landing-page close, failures and
 * no-fill to AdEventEngine. For the common-pool site the loaded ads are filtered with BDUtils,
 * wrapped as NativeFeedPortraitAdObj and added to ReadAdPool; for other sites the first ad is
 * checked and shown in the container.
 */
package com.evveza.ad.partner.BaiDu.feedportrait;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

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

public class NativeFeedPortraitAd {

    public void loadAd(Context context, ViewGroup container, AdContent adContent, boolean isNeedShow, YYAdViewSingleFactory factory) {
        // Without a connection the failure is reported with code 0 and no request is made.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        int loadTimeout = adContent.getLoadTimeout();
        // A zero or negative configured timeout falls back to 3000, which is passed to
        // BaiduNativeManager.
        if(loadTimeout <= 0){
            loadTimeout = 3000;
        }
        // The full display size in pixels is used as the requested ad width and height.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adContent.getPlaceId(), true, loadTimeout);
        // Video caching is limited to WiFi.
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        baiduNativeManager.setBidFloor(adContent.getEcpmLevel());
        baiduNativeManager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {

            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onLpClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, message);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty result is reported as a load error rather than as no-fill.
                if (list == null || list.size() == 0) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list is empty");
                    return;
                }

                // The pool path keeps every ad that passes BDUtils.getValidNativeAd; if none pass,
                // it reports an error and stops.
                if (adContent.getSiteId() == AdSite.commonPool) {
                    List<NativeResponse> adRealList = BDUtils.getValidNativeAd(list);
                    if (adRealList.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                        return;
                    }
                    // The real ecpm recorded on AdContent comes from the first valid ad only,
                    // while each pooled object gets its own ecpmLevel below.
                    adContent.setRealEcpmLevel(BDUtils.getEcpm(adRealList.get(0).getECPMLevel()));
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The array is sized to the filtered list and filled in order, so every slot
                    // is set.
                    NativeFeedPortraitAdObj[] netVideoPortraitAdObjs = new NativeFeedPortraitAdObj[adRealList.size()];
                    int index = 0;
                    for (NativeResponse response : adRealList) {
                        NativeFeedPortraitAdObj netVideoPortraitAdObj = new NativeFeedPortraitAdObj(response, adContent, factory);
                        netVideoPortraitAdObj.setType(BDUtils.getType(response));
                        netVideoPortraitAdObj.ecpmLevel = BDUtils.getEcpm(response.getECPMLevel());
                        netVideoPortraitAdObjs[index] = netVideoPortraitAdObj;
                        index++;
                    }
                    ReadAdPool.getInstance().addAd(context, netVideoPortraitAdObjs);
                } else {
                    // Outside the pool only the first response is used; any others in the list are
                    // dropped.
                    NativeResponse response = list.get(0);

                    // An ad that fails the BDUtils image check is reported as a load error and not
                    // shown.
                    if (!BDUtils.nativeAdImageValid(response, false)) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "url is empty");
                        return;
                    }
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeFeedPortraitAdObj netVideoPortraitAdObj = new NativeFeedPortraitAdObj(response, adContent, factory);
                    netVideoPortraitAdObj.setType(BDUtils.getType(response));
                    netVideoPortraitAdObj.showAd(context, container);
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // No-fill is reported through the same loadAdError path as a failed request.
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, message);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
    }
}
