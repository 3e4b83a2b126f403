/*
 * Wraps a loaded Baidu SplashAd for the ad engine without rendering it on load: showAd only
 * publishes a response through adShowPre, and the ad is drawn later when screenSplashAdShow is
 * given a container. Win and loss results are passed to the SDK, and validity depends on the time
 * since loadAdTime.
 */
package com.evveza.ad.partner.BaiDu.screensplashnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class ReadPageNewScreenSplashObj extends YYNativeAdObjOld<SplashAd> {

    public ReadPageNewScreenSplashObj(SplashAd nativeAd, AdContent adContent, YYAdViewSingleFactory yyAdViewSingleFactory) {
        super(nativeAd, adContent, yyAdViewSingleFactory);
    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public boolean isValid() {
        // The ad counts as valid while its age since loadAdTime is less than
        // BDUtils.getValidTime().
        return (System.currentTimeMillis() - loadAdTime) < BDUtils.getValidTime();
    }

    @Override
    public void showAd(Context context, ViewGroup adContainer) {
        showAd(context, adContainer, false);
    }

    /**
     * Both overloads end here, and addToCache has no effect; the response has no container view,
     * so the ad is only displayed through screenSplashAdShow.
     */
    public void showAd(Context context, ViewGroup adContainer, boolean addToCache) {
        AdResponse response = new AdResponse(null);
        response.setAdContent(adContent);
        response.adView = createNativeView(context);
        AdEventEngine.getInstance().adShowPre(adContent, null, response);
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {
        // destroy sets nativeAd to null, so calling this after destroy throws a
        // NullPointerException.
        nativeAd.show(container);
    }

    @Override
    public void registerViewForInteraction(View container, View clickView, View skipview, View[] layouts, YYInteractionListener listener) {

    }

    @Override
    public void biddingSuccess(int onlineCode, int onLoaded) {
        // Reports the win at the AdContent's ECPM level, turned into a string, not at the
        // ecpmLevel field set from the SDK at load time.
        nativeAd.biddingSuccess(String.valueOf(adContent.getEcpmLevel()));
    }

    @Override
    public void biddingFail(int auctionCode, int onLoaded, String sspPlacementId) {
        // An onLoaded of 0 sends failure code "203" and 1 sends "900"; any other value reports
        // nothing to the SDK.
        if (onLoaded == 0){
            nativeAd.biddingFail("203");
        } else if (onLoaded == 1){
            nativeAd.biddingFail("900");
        }
    }
}
