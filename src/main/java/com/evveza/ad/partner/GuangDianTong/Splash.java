/*
 * Fetches an SDK splash ad and either shows it at once or, for show way 3, wraps it in a
 * GDTSplashObj for the BaseSplash cache, where it is later shown or loses a bid. showSplash builds
 * the SplashAD with a zoom-out-capable listener and a timeout, optionally preloads, then fetches
 * without showing, and onADLoaded decides what follows. The splashAD and splashContainer fields
 * are shared by showSplash, the listener and addSplashToCache, so addSplashToCache must run while
 * splashAD still holds the ad just loaded. For way 3, failures and timeouts go to the cache as
 * errors; otherwise they go to AdEventEngine.
 */
package com.evveza.ad.partner.GuangDianTong;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;
import com.evveza.ad.newpartner.guangdiantong.zoom.SplashZoomOutManager;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class Splash extends BaseSplash {
    /**
     * Set whenever an ad is shown into a container; onZoomOut reads its first child, so it must be
     * set before zoom-out.
     */
    public ViewGroup splashContainer;
    /**
     * Latest SDK ad. It is cleared on dismiss, on no-ad and on an expired load.
     */
    public SplashAD splashAD = null;

    @Override
    public void addSplashToCache(final boolean show, final AdContent adContent, int priceLevel) {
        // show becomes the cache flag. The object takes the current splashAD, so this must run
        // while that field still points at the loaded ad.
        final GDTSplashObj gdtSplashObj = new GDTSplashObj(show);
        gdtSplashObj.splashAd = splashAD;
        gdtSplashObj.setAdObject(adContent, priceLevel, new SplashAdObj.SplashAdListener() {
            @Override
            public void biddingFail(int ecpm, String failWinEcpm) {
                // On a lost bid, the SDK is told this content's configured ecpm level with reason
                // 1.
                gdtSplashObj.splashAd.sendLossNotification(gdtSplashObj.adContent.getEcpmLevel(), 1, "");
            }

            @Override
            public void showAd(Activity context, ViewGroup viewGroup) {
                // The cached object is marked as shown before the show call, so it is recorded
                // even if showing throws.
                setShowSplashAd(gdtSplashObj);
                try {
                    // Way 2 is the full-screen form and any other way the normal splash, matching
                    // the fetch call chosen in showSplash.
                    if (gdtSplashObj.adContent.getWay() == 2){
                        gdtSplashObj.splashAd.showFullScreenAd(viewGroup);
                    }else {
                        gdtSplashObj.splashAd.showAd(viewGroup);
                    }
                    splashContainer = viewGroup;
                    if (YYAdSdk.isShowAdPop() && gdtSplashObj.adContent.getShowDlPopup() == 1) {
                        // 注册广告下载确认弹窗监听
                        gdtSplashObj.splashAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(gdtSplashObj.adContent);
                    AdEventEngine.getInstance().adShowPre(gdtSplashObj.adContent, null, adResponse);
                    // A win is sent only for bidding content, after showing and adShowPre.
                    if (gdtSplashObj.adContent.isBidding()) {
                        gdtSplashObj.splashAd.sendWinNotification(gdtSplashObj.adContent.getEcpmLevel());
                    }
                }catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.addSplashToCache(gdtSplashObj);
    }

    public void showSplash(final Context context, final ViewGroup viewGroup, final AdContent adContent,
                                   final boolean isMulti, final int showWay) {
        if (context == null){
            return;
        }
        // A load timeout of zero or less falls back to 3000. For example, -1 becomes 3000, while
        // 5000 is kept.
        int showTime = adContent.getLoadTimeout();
        if (showTime <= 0){
            showTime = 3000;
        }
        // showTime is passed as the fetch timeout, and the listener always reports zoom-out as
        // supported.
        splashAD = new SplashAD(context, adContent.getPlaceId(), new SplashADZoomOutListener() {
            @Override
            public void onADDismissed() {
                AdEventEngine.getInstance().adClosed(adContent);
                splashAD = null;
            }

            @Override
            public void onNoAD(AdError adError) {
                // For multi-level value 3, a loss is sent with the ad's own ecpm and reason 3, and
                // any exception there is printed.
                if (adContent.getIsMultiLevel() == 3) {
                    try {
                        splashAD.sendLossNotification(splashAD.getECPM(), 3, "");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                splashAD = null;
                // Way 3 is the caching path: the failure is logged as a failed load and recorded
                // in the cache instead of going to the engine.
                if (showWay == 3){
                    addErrorSplashToCache(showWay, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, adError.getErrorCode() + "_" + adError.getErrorMsg());
                }else {
                    AdEventEngine.getInstance().loadAdError(context, adContent, adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expiry is compared with SystemClock.elapsedRealtime(). For example, an
                // expiry of 1000 at a now of 2000 is treated as a preload timeout and the ad is
                // dropped.
                long now = SystemClock.elapsedRealtime();
                if (expireTimestamp < now) {
                    if (showWay == 3) {
                        addErrorSplashToCache(showWay, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "-1_preload ad timeout");
                    } else {
                        AdEventEngine.getInstance().loadAdError(context, adContent, -1, "preload ad timeout ");
                    }
                    splashAD = null;
                    return;
                }
                // Bidding content takes the numeric ecpm. Other content parses the level string
                // only when it is non-empty and all digits; otherwise the price stays 0.
                int priceLevel = 0;
                if (adContent.isBidding()){
                    priceLevel = splashAD.getECPM();
                }else{
                    String level = splashAD.getECPMLevel();
                    if (!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level)) {
                        priceLevel = Integer.parseInt(splashAD.getECPMLevel());
                    }
                }

                // The real level is stored before the fallback. With a parsed 0 and a configured
                // level of 50, 0 is stored and 50 becomes priceLevel.
                adContent.setRealEcpmLevel(priceLevel);
                priceLevel = priceLevel > 0 ? priceLevel : adContent.getEcpmLevel();
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Way 3 caches the ad flagged to show and returns without displaying anything
                // here.
                if (showWay == 3){
                    addSplashToCache(true, adContent, priceLevel);
                }else {
                    // If the engine refuses the preemption, the load is logged as successful with
                    // reason preempt and the ad is not shown.
                    if (!AdEventEngine.getInstance().preempt(adContent)){
                        AdAnalysis.advertisementLoad(adContent, true, "preempt");
                        return;
                    }
                    setShowSplashAd(new GDTSplashObj(true, adContent, splashAD));
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    try {
                        // splashAD is checked again because onADDismissed and onNoAD set it to
                        // null.
                        if (splashAD != null){
                            if (adContent.getWay() == 2){
                                splashAD.showFullScreenAd(viewGroup);
                            }else {
                                splashAD.showAd(viewGroup);
                            }
                            splashContainer = viewGroup;
                            if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                                // 注册广告下载确认弹窗监听
                                splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            }
                        }
                    }catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onZoomOut() {
                // Hands the ad, the container's first child and the decor view to the zoom
                // manager, then reports the splash closed. This requires context to be an Activity
                // and splashContainer to be set.
                SplashZoomOutManager.getInstance().isGDTVFlag = true;
                SplashZoomOutManager.getInstance().setSplashInfo(
                        splashAD,
                        splashContainer.getChildAt(0), ((Activity) context).getWindow().getDecorView());
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onZoomOutPlayFinish() {

            }

            @Override
            public boolean isSupportZoomOut() {
                return true;
            }

        }, showTime);

        // Preload runs only when YYAdShp reports it is due, and the preload time is saved straight
        // after.
        if (YYAdShp.isGDTNeedPreload()) {
            splashAD.preLoad();
            YYAdShp.saveGDTPreloadTime();
        }
        // 加载全屏视频广告
        if (adContent.getWay() == 2){
            // Way 2 fetches the full-screen form. Both fetch calls only load, leaving display to
            // onADLoaded.
            splashAD.fetchFullScreenAdOnly();
        }else {
            // 拉取开屏广告
            splashAD.fetchAdOnly();
        }
    }
}
