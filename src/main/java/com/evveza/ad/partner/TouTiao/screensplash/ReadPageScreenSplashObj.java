/*
 * Wraps a loaded SDK splash ad as a native-ad object for the read-page ad system. showAd draws
 * nothing itself. It builds a TTSplashObj around the same SDK ad with a listener, packs it into an
 * AdResponse and passes it to AdEventEngine.adShowPre. From then on, the listener's showAd
 * callback decides when the splash view is attached. The two boolean fields are shared by that
 * listener and the SDK interaction listener: one limits attachment to a single attempt, the other
 * silences close reports after closeAd. The text, image, view and app-info getters return null,
 * since the splash renders its own view.
 */
package com.evveza.ad.partner.TouTiao.screensplash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.partner.TouTiao.TTSplashObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class ReadPageScreenSplashObj extends YYNativeAdObjOld<TTSplashAd> {

    /**
     * This flag is set by the first showAd callback even if attachment then stops on a null ad or
     * container, so every later call returns at once.
     */
    private boolean splashAdShow = false;
    /**
     * This flag is set by closeAd. Once it is true, the skip and time-over callbacks no longer
     * call adClosed.
     */
    private boolean splashAdClose = false;


    public ReadPageScreenSplashObj(TTSplashAd ttSplashAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(ttSplashAd,adContent,factory);
    }

    private void addSplashToCache() {
        TTSplashObj splashAdObj = new TTSplashObj(true);
        // The wrapper shares this object's nativeAd instead of loading a new ad.
        splashAdObj.splashAd = this.nativeAd;
        splashAdObj.setAdObject(adContent, 0, new SplashAdObj.ReadPageSplashListenerSplash() {
            @Override
            public void closeAd() {
                splashAdClose = true;
            }

            @Override
            public void showAd(Activity activity, final ViewGroup viewGroup) {
                if (splashAdShow) {
                    return;
                }
                splashAdShow = true;
                if (nativeAd == null || viewGroup == null) {
                    return;
                }
                View splashView = nativeAd.getSplashView();
                // A splash view that already has a parent is left alone, because ViewGroup.addView
                // throws IllegalStateException for a child that is already attached.
                if (splashView.getParent() != null) {
                    return;
                }
                viewGroup.addView(splashView);
                // The interaction listener is set only after the view has been attached. Show
                // events pass the container and the SDK's view to adShow, while clicks and closes
                // only need adContent.
                nativeAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdEventEngine.getInstance().adShow(adContent, viewGroup, view);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both report adClosed unless closeAd has already run.
                        if (splashAdClose) {
                            return;
                        }
                        AdEventEngine.getInstance().adClosed(adContent);
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (splashAdClose) {
                            return;
                        }
                        AdEventEngine.getInstance().adClosed(adContent);
                    }
                });

            }

            @Override
            public void biddingFail(int winPrice, String adType) {
            }
        });
        // The response carries no context: the view comes from createNativeView(null), and
        // adShowPre gets a null container, so placement is left to the engine and the listener.
        AdResponse response = new AdResponse(null);
        response.setReadPageScreenSplashObj(splashAdObj);
        response.setAdContent(adContent);
        response.adView = createNativeView(null);
        AdEventEngine.getInstance().adShowPre(adContent, null, response);
    }

    @Override
    public boolean isValid() {
        // Validity depends on age only. The ad stays valid while the milliseconds since loadAdTime
        // are below TTUtils.nativeAdValidTime(); with a 30-minute limit, an ad loaded 31 minutes
        // ago is invalid.
        return System.currentTimeMillis() - loadAdTime < TTUtils.nativeAdValidTime();
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        // Context and viewGroup are ignored here; display goes through the cached TTSplashObj
        // instead.
        addSplashToCache();
    }

    @Override
    public void biddingFail(int winPrice, int type, String adType) {
    }

    @Override
    public void biddingSuccess(int winPrice, int type) {
    }

    @Override
    public View getView(Context activity) {
        return null;
    }

    @Override
    public String getTitle() {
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
    public String buttonStr() {
        return null;
    }

    @Override
    public void willShow() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        // This always reports a vertical ad, unlike the feed ads, which report false.
        return true;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public void registerViewForInteraction(View container, View oper, View desc, View[] clickableViews, YYInteractionListener listener) {

    }
}
