/*
 * Loads Baidu feed ads for a banner slot along two paths chosen by site id. For the common pool
 * site, every response that passes BDUtils.getValidNativeAd is wrapped as a NativeFeedAdBannerObj
 * with its own type and price and added to ReadAdPool. For any other site, only the first response
 * is checked for image fit and banner style and then shown directly in the given container. Every
 * failure, whether offline, an SDK error, no ad, an empty or filtered list, or a style mismatch,
 * is reported through loadAdError, and success is reported before objects are pooled or shown.
 */
package com.evveza.ad.partner.BaiDu.feedbanner;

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

public class NativeFeedAdBanner  {
    public void loadAd(final Context context, final ViewGroup container, final AdContent adContent, final YYAdViewSingleFactory factory) {
        // Offline loads fail at once with code 0, before any manager is created.
        if (!NetworkUtils.isConnected()) {
            // 广告错误回调
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        // Same default as elsewhere: a non-positive timeout becomes 3000 ms.
        int loadTimeout = adContent.getLoadTimeout();
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }

        // Unlike the splash request, no width or height is set here.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        final BaiduNativeManager mNativeManager = new BaiduNativeManager(context, adContent.getPlaceId(), true, loadTimeout);
        // The slot's configured ecpm level is used as the bid floor.
        mNativeManager.setBidFloor(adContent.getEcpmLevel());
        mNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                // 广告错误回调
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, errorMsg);
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                // 广告错误回调
                AdEventEngine.getInstance().loadAdError(context, adContent, errorCode, errorMsg);
            }

            @Override
            public void onLpClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }


            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is reported as code 0 "bd list empty".
                if (list == null || list.size() == 0) {
                    // 广告错误回调
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                } else {
                    if (adContent.getSiteId() == AdSite.commonPool) {
                        List<NativeResponse> nativeResponses = BDUtils.getValidNativeAd(list);
                        // If the validity filter removes every response, it is reported the same
                        // way as an empty list.
                        if (nativeResponses.size() <= 0) {
                            // 广告错误回调
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                            return;
                        }
                        // The slot's real ecpm comes from the first valid response only, while
                        // each pooled banner later gets its own converted ecpm.
                        adContent.setRealEcpmLevel(BDUtils.getEcpm(nativeResponses.get(0).getECPMLevel()));
                        // 广告成功回调
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                        // The array is sized to the valid count and filled in list order, then
                        // handed to the pool in a single call.
                        NativeFeedAdBannerObj[] objs = new NativeFeedAdBannerObj[nativeResponses.size()];
                        int i = 0;
                        for (NativeResponse nativeResponse : nativeResponses) {
                            NativeFeedAdBannerObj banner = new NativeFeedAdBannerObj(nativeResponse, adContent, factory);
                            int type = BDUtils.getType(nativeResponse);
                            banner.setType(type);
                            banner.ecpmLevel = BDUtils.getEcpm(nativeResponse.getECPMLevel());
                            objs[i++] = banner;
                        }

                        // 加入缓存
                        ReadAdPool.getInstance().addAd(context, objs);
                    } else {
                        // Only the first response is used on this path; the rest are dropped.
                        NativeResponse nativeResponse = list.get(0);
                        // 需要检测图片是否和布局匹配
                        if (!BDUtils.nativeAdImageValid(nativeResponse, false)) {
                            // 广告错误回调
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "bd list empty");
                            return;
                        }

                        // The two checks report different messages, "bd list empty" for an image
                        // mismatch and "style_error" for a style mismatch; success is reported
                        // only after both pass.
                        if (!BDUtils.checkMeetBanner(adContent, nativeResponse)) {
                            // 广告错误回调
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                            return;
                        }

                        // 广告成功回调
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                        NativeFeedAdBannerObj banner = new NativeFeedAdBannerObj(nativeResponse, adContent, factory);
                        int type = BDUtils.getType(nativeResponse);
                        banner.setType(type);
                        // This banner is shown at once in the caller's container instead of being
                        // pooled.
                        banner.showAd(context, container);
                    }
                }
            }

            // Video download results are ignored on both paths.
            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }
}
