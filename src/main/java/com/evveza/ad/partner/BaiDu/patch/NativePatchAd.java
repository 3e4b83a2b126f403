/*
 * Requests pre-roll video ads and routes the result by site. For the common pool site, every
 * response that passes BDUtils' validity filter is wrapped as a NativePatchAdObj and added to
 * ReadAdPool. Any other site shows the first response at once into the given viewGroup. No
 * network, an empty result, a failed check and SDK errors all end in AdEventEngine.loadAdError,
 * and closing the landing page reports adClosed.
 */
package com.evveza.ad.partner.BaiDu.patch;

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

public class NativePatchAd {

    public void loadAd(final Context context, final ViewGroup viewGroup,
                       final AdContent adContent, YYAdViewSingleFactory factory) {

        // Without a connection no request is made; the error is reported with code 0.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        // A missing or non-positive timeout falls back to 3000: 0 gives 3000, 5000 stays 5000.
        int loadTimeOut = adContent.getLoadTimeout() <= 0 ? 3000 : adContent.getLoadTimeout();

        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adContent.getPlaceId(), true, loadTimeOut);
        baiduNativeManager.setCacheVideoOnlyWifi(true); //仅在wifi条件下缓存视频素材

        // 拉取贴片视频广告，数据返回时回调
        baiduNativeManager.loadPrerollVideo(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is reported as an error with code 0.
                if (list != null && list.size() != 0) {
                    if (adContent.getSiteId() == AdSite.commonPool) {

                        // Every pooled object shares the same adContent, whose real eCPM comes
                        // from the first valid response; success is reported before the pool is
                        // filled.
                        List<NativeResponse> listValid = BDUtils.getValidNativeAd(list);
                        if (listValid.isEmpty()) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd valid list empty");
                            return;
                        }
                        adContent.setRealEcpmLevel(BDUtils.getEcpm(listValid.get(0).getECPMLevel()));
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        NativePatchAdObj[] nativePatchAdObjs = new NativePatchAdObj[listValid.size()];
                        for (int i = 0; i < listValid.size(); i++) {
                            NativeResponse nativeResponse = listValid.get(i);
                            NativePatchAdObj nativePatchAdObj = new NativePatchAdObj(nativeResponse, adContent, factory);
                            nativePatchAdObj.setType(BDUtils.getType(nativeResponse));
                            // Each pooled object also keeps its own type and eCPM level, which can
                            // differ from the shared value on adContent.
                            nativePatchAdObj.ecpmLevel = BDUtils.getEcpm(nativeResponse.getECPMLevel());
                            nativePatchAdObjs[i] = nativePatchAdObj;
                        }
                        // 放入广告池
                        ReadAdPool.getInstance().addAd(context, nativePatchAdObjs);
                    } else {
                        NativeResponse nativeResponse = list.get(0);
                        // Only the first response is checked and shown; if its image check fails
                        // the error uses the same message as an empty list.
                        if (!BDUtils.nativeAdImageValid(nativeResponse, false)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                            return;
                        }
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        NativePatchAdObj nativePatchAdObj = new NativePatchAdObj(nativeResponse, adContent, factory);
                        nativePatchAdObj.setType(BDUtils.getType(nativeResponse));
                        nativePatchAdObj.showAd(context, viewGroup);
                    }
                } else {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // Load failure and no-fill both pass the SDK's code and message straight to
                // loadAdError.
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override
            public void onNoAd(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override
            public void onLpClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
    }

}
