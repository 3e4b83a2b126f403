/*
 * Loads one splash ad through the SDK's SplashAd without showing it, then either caches it or
 * shows it, depending on adMode. show() builds a listener and creates the SplashAd, and onADLoaded
 * decides what happens next. It first reports load success, then in mode 3 wraps the ad in a
 * SplashNativeAd for the cache. Otherwise it asks AdEventEngine to preempt and, if that succeeds,
 * displays the ad in rootView. The splashAd field is shared: addSplashToCache reads whatever the
 * latest show() stored there. Errors, no-fill, exposure, click and close callbacks are all
 * forwarded to AdEventEngine or the cache.
 */
package com.evveza.ad.partner.Galtedor.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galtedor.adsdk.splash.SplashAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class Splash extends BaseSplash {
    String TAG = "galtedor_splash";




    /**
     * Set by show() before loading starts, so the load callback and addSplashToCache see the ad
     * being loaded; a later show() replaces it.
     */
    public SplashAd splashAd;



    /**
     * 添加竞价成功到缓存
     * @param isBiddingStart
     */
    @Override
    public void addSplashToCache(boolean isBiddingStart, AdContent adContent, int ecpmLevel) {
        // 添加到缓存
        SplashNativeAd splashNativeAd = new SplashNativeAd(isBiddingStart);
        // Copies the field's current value, so a later show() that replaces the field does not
        // change the cached entry.
        splashNativeAd.splashAd = splashAd;

        splashNativeAd.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {

            @Override
            public void showAd(Activity activity, ViewGroup rootView) {
                // Registers the cached entry as the current splash before display; exposure prep
                // is reported only if showAd does not throw.
                setShowSplashAd(splashNativeAd);
                try {
                    splashNativeAd.splashAd.showAd(rootView);
                    // Carries only the AdContent; the null argument means no rendered ad data goes
                    // with it.
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(splashNativeAd.adContent);
                    // 通知广泛媒体广告曝光
                    AdEventEngine.getInstance().adShowPre(splashNativeAd.adContent,null,adResponse);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Losing a bid needs no work for this source.
            @Override
            public void biddingFail(int eCPM, String loseReason) {
            }
        });
        // Hands the wrapper to the base class cache.
        addSplashToCache(splashNativeAd);
    }

    /**
     * Starts an asynchronous load; rootView goes both to the SplashAd constructor and to the later
     * showAd call. adMode 3 takes the cache path in each result callback.
     */
    public void show(Context context, ViewGroup rootView, AdContent adContent, boolean isBiddingStart, int adMode) {
        SplashAd.SplashAdListener adListener =  new SplashAd.SplashAdListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // 广告加载成功回调
                try {
                    // Read before the success report so the cached entry keeps the content's price
                    // level.
                    int ecpmLevel = adContent.getEcpmLevel();
                    // 返回广告数据准备回调
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                    // The cached entry is always marked as bidding-started (true), whatever
                    // isBiddingStart was passed in.
                    if (adMode == 3) {
                        // 添加到缓存
                        addSplashToCache(true, adContent, ecpmLevel);
                    } else {
                        // If preemption fails, the load is logged with the "preempt" reason and
                        // the loaded ad is left unshown.
                        if (!AdEventEngine.getInstance().preempt(adContent)) {
                            // 抢占失败回调
                            AdAnalysis.advertisementLoad(adContent, true, "preempt");
                            return;
                        }
                        // 赋值广告对象到当前展示缓存
                        setShowSplashAd(new SplashNativeAd(true, adContent, splashAd));
                        // Display comes only after the wrapper is set as the current splash.
                        splashAd.showAd(rootView);
                        // 曝光信息放到show之后
                        AdResponse adResponse = new AdResponse(null);
                        adResponse.setAdContent(adContent);
                        AdEventEngine.getInstance().adShowPre(adContent,null,adResponse);
                    }
                }catch (Exception e){
                    // Exceptions are only printed, so no error callback reaches AdEventEngine for
                    // a failure here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // 广告展示时间倒计时回调
            }

            @Override
            public void onADError(int code) {
                // 广告请求失败回调
                if (adMode == 3) {
                    // In mode 3 a failed entry goes into the cache so the cache still records a
                    // result; the SDK error code is dropped.
                    addErrorSplashToCache(adMode,adContent);
                    AdAnalysis.advertisementLoad(adContent, false, "0_");
                } else {
                    // Other modes report code 0 with an empty message rather than the SDK's code.
                    AdEventEngine.getInstance().loadAdError(context,adContent,0, "");
                }
            }

            @Override
            public void onADPresent() {
                // 广告在屏幕中曝光回调
                AdEventEngine.getInstance().adShow(adContent,null,null);
            }

            @Override
            public void onADClicked() {
                // 广告点击回调
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onNoAD() {
                // 广告请求成功，但无广告返回
                if (adMode == 3) {
                    // Handled the same way as onADError.
                    addErrorSplashToCache(adMode,adContent);
                    AdAnalysis.advertisementLoad(adContent, false, "0_");
                } else {
                    AdEventEngine.getInstance().loadAdError(context,adContent,0,"");
                }
            }

            @Override
            public void onADDismissed() {
                // 广告关闭跳转回调
                AdEventEngine.getInstance().adClosed(adContent);
            }
        };
        String mPosId = adContent.getPlaceId();
        String mAppId = adContent.getAppKey();
        // App key and placement come from the AdContent; the third argument is null.
        splashAd = new SplashAd(context, rootView, null, mAppId, mPosId, adListener);
        // Loads without displaying; display happens only in onADLoaded.
        splashAd.loadAdOnly();
    }
}
