/*
 * Wraps a loaded Baidu SplashAd as a YYNativeAdObjOld so the ad engine can show it either directly
 * or through a cached splash object. showAd(context, container, addToCache) chooses the path: the
 * cache path builds a BDSplashObj that holds the same SplashAd and publishes it through adShowPre,
 * while the direct path renders into a new FrameLayout and publishes that layout. The public
 * splashAdShow and splashAdClose flags are written by the cache listener, and ReadPageScreenSplash
 * reads splashAdClose to stop reporting closes. Content getters return null and the lifecycle and
 * bidding hooks do nothing.
 */
package com.evveza.ad.partner.BaiDu.screensplash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.partner.BaiDu.BDSplashObj;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class ReadPageScreenSplashObj extends YYNativeAdObjOld<SplashAd> {

    /**
     * Set on the first show request that comes through the cache listener; later requests return
     * early, so the SplashAd is shown at most once along that path.
     */
    public boolean splashAdShow = false;
    /**
     * Set by the cache listener's closeAd; once it is true, ReadPageScreenSplash stops reporting
     * dismiss and landing-page-close events for this ad.
     */
    public boolean splashAdClose = false;

    public ReadPageScreenSplashObj(SplashAd nativeAd, AdContent adContent, YYAdViewSingleFactory yyAdViewSingleFactory) {
        super(nativeAd, adContent, yyAdViewSingleFactory);
    }

    /**
     * The BDSplashObj receives this wrapper's own SplashAd instance, so calling destroy here
     * destroys the ad the BDSplashObj also holds.
     */
    private void addSplashToCache(AdContent adContent){
        BDSplashObj yyAdObjOld = new BDSplashObj(true);
        yyAdObjOld.splashAd = nativeAd;

        yyAdObjOld.setAdObject(adContent, 0, new SplashAdObj.ReadPageSplashListenerSplash() {
            @Override
            public void closeAd() {
                splashAdClose = true;
            }

            @Override
            public void showAd(Activity activity, ViewGroup contentView) {
                // The flag is set before the null checks, so a first call with a null contentView
                // uses up the single show, and a later call with a real view returns without
                // showing anything.
                if (splashAdShow) {
                    return;
                }
                splashAdShow = true;
                if (yyAdObjOld.splashAd != null && contentView != null){
                    yyAdObjOld.splashAd.show(contentView);
                }
            }

            @Override
            public void biddingFail(int code, String reason) {

            }
        });
        // The response carries no container view; the BDSplashObj is attached with
        // setReadPageScreenSplashObj, and createNativeView is given a null context.
        AdResponse response = new AdResponse(null);
        response.setReadPageScreenSplashObj(yyAdObjOld);
        response.setAdContent(adContent);
        response.adView = createNativeView(null);
        AdEventEngine.getInstance().adShowPre(adContent, null, response);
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
        // Valid while the time since loadAdTime is below BDUtils.getValidTime(); if that returned
        // 1,800,000 ms, an ad loaded 1,000,000 ms ago would still be valid.
        return (System.currentTimeMillis() - loadAdTime) < BDUtils.getValidTime();
    }

    @Override
    public void showAd(Context context, ViewGroup adContainer) {
        // The base-class overload always takes the direct render path.
        showAd(context, adContainer, false);
    }

    public void showAd(Context context, ViewGroup adContainer, boolean addToCache) {
        // Both flip switches are set to 1 on the shared AdContent before the cached object is
        // built, so every later reader of this AdContent sees them.
        if (addToCache){
            adContent.setFlipSwitch(1);
            adContent.setFlipSwitchV(1);
            addSplashToCache(adContent);
            return;
        }
        FrameLayout adFrameLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams rellayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adFrameLayout.setLayoutParams(rellayoutParams);
        // The ad is rendered into a detached match-parent FrameLayout; the content is then marked
        // as size type 2 and template type, and the frame is published as the response view.
        nativeAd.show(adFrameLayout);
        adContent.setSizeType(2);
        adContent.setType(AdContent.AdTypeTemplate);
        AdResponse response = new AdResponse(adFrameLayout);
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
        // Always reports a vertical ad.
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

    }

    @Override
    public void registerViewForInteraction(View container, View clickView, View skipview, View[] layouts, YYInteractionListener listener) {

    }

    @Override
    public void biddingSuccess(int onlineCode, int onLoaded) {

    }

    @Override
    public void biddingFail(int auctionCode, int onLoaded, String sspPlacementId) {

    }
}
