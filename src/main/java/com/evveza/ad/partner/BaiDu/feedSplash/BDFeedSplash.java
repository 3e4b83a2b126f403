/*
 * Requests one portrait-video native ad from the Baidu SDK for a splash slot, sized to the screen.
 * Only when adMode is 3 does it act on the result. A loaded ad's first response is wrapped in a
 * BDFeedSplashObj and put into the splash cache. A failure puts an error entry into the cache and
 * logs a failed load. The cached object carries a listener: showAd builds the self-rendered splash
 * view and reports the pre-show event, and biddingFail passes a loss code back to the SDK.
 * Connectivity is checked before any request is made.
 */
package com.evveza.ad.partner.BaiDu.feedSplash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.temp.YYFeedSplashView;
import com.evveza.common.YYScreenUtil;

import java.util.List;

public class BDFeedSplash  extends BaseSplash {
    public void loadAd(Context context, final AdContent adContent, final int adMode) {
        // Offline loads stop here before any manager exists, so no SDK callback fires; the caller
        // hears of it only through loadAdError with code 0.
        if (!NetworkUtils.isConnected()) {
            // 广告错误回调
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        // A missing or non-positive timeout falls back to 3000 ms, e.g. a configured 0 becomes
        // 3000 before it reaches the BaiduNativeManager constructor.
        int loadTimeout = adContent.getLoadTimeout();
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }

        // 创建请求，宽高取屏幕宽高
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(YYScreenUtil.getWidth(context))
                .setHeight(YYScreenUtil.getHeight(context))
                .downloadAppConfirmPolicy(1)
                .build();

        final BaiduNativeManager mNativeManager = new BaiduNativeManager(context, adContent.getPlaceId(), true, loadTimeout);
        mNativeManager.setCacheVideoOnlyWifi(true);
        // The bid floor is the slot's configured ecpm level, the same value used as the price
        // below for non-bidding slots.
        mNativeManager.setBidFloor(adContent.getEcpmLevel());
        mNativeManager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onLpClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                // onNativeFail and onNoAd behave alike: only in adMode 3 do they cache an error
                // entry and log a failed load with the SDK message; errorCode is not passed on.
                if (adMode == 3) {
                    addErrorSplashToCache(adMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, errorMsg);
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is used, even if the SDK returns several.
                if (list != null && list.size() > 0) {
                    NativeResponse nativeResponse = list.get(0);
                    // Bidding slots price the ad from the response via BDUtils.getEcpm;
                    // non-bidding slots keep the configured ecpm level whatever the response says.
                    int ecpm = BDUtils.getEcpm(nativeResponse.getECPMLevel());
                    if (!adContent.isBidding()) {
                        ecpm = adContent.getEcpmLevel();
                    }

                    // The object is drawn by YYFeedSplashView rather than by the SDK, hence
                    // isRenderSelf.
                    BDFeedSplashObj sObj = new BDFeedSplashObj(true);
                    sObj.adContent = adContent;
                    sObj.response = nativeResponse;
                    sObj.materialType = BDUtils.getAdMaterial(nativeResponse);
                    sObj.isRenderSelf = true;

                    if (adMode == 3) {
                        // The real ecpm is stored on adContent before load success is reported, so
                        // that event already carries the price.
                        adContent.setRealEcpmLevel(ecpm);
                        AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                        sObj.setAdObject(adContent, ecpm, new SplashAdObj.SplashAdListener() {
                            @Override
                            public void showAd(Activity context, ViewGroup container) {
                                // showAd runs later, at display time; the close callback given to
                                // the view is what reports adClosed, and setShowSplashAd records
                                // sObj as the splash being shown.
                                new YYFeedSplashView(context, sObj, container, () -> AdEventEngine.getInstance().adClosed(adContent));
                                setShowSplashAd(sObj);
                                // A bidding win is reported with adContent's configured ecpm
                                // level, not the response price stored as the real ecpm.
                                if (sObj.adContent.isBidding()) {
                                    nativeResponse.biddingSuccess(String.valueOf(sObj.adContent.getEcpmLevel()));
                                }

                                // The AdResponse is built only to carry adContent into adShowPre.
                                AdResponse adResponse = new AdResponse(null);
                                adResponse.setAdContent(sObj.adContent);
                                AdEventEngine.getInstance().adShowPre(sObj.adContent, null, adResponse);
                            }

                            @Override
                            public void biddingFail(int code, String msg) {
                                // Codes 0 and 1 map to two different loss strings for the SDK; any
                                // other code reports nothing.
                                if (code == 0) {
                                    nativeResponse.biddingFail("203");
                                } else if (code == 1) {
                                    nativeResponse.biddingFail("900");
                                }
                            }
                        });
                        // 加入缓存
                        addSplashToCache(sObj);
                    }
                } else {
                    // A null or empty list counts as a failure, logged with the message "list
                    // null".
                    if (adMode == 3) {
                        addErrorSplashToCache(adMode, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "list null");
                    }
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                if (adMode == 3) {
                    addErrorSplashToCache(adMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, errorMsg);
                }
            }

            // Video download results are ignored; no state here depends on them.
            @Override
            public void onVideoDownloadFailed() {}

            @Override
            public void onVideoDownloadSuccess() {}
        });
    }

    /**
     * This overload does nothing; caching in this class goes through addSplashToCache(sObj) and
     * addErrorSplashToCache.
     */
    @Override
    public void addSplashToCache(boolean isFirst, AdContent adContent, int errorCode) {
        
    }
}
