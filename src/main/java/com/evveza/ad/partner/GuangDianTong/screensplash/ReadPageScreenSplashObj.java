/*
 * Adapts a fetched SplashAD to the YYNativeAdObjOld interface used on the reading page. showAd
 * does not draw anything: it builds an AdResponse carrying the view from createNativeView and
 * sends adShowPre. The SDK draws the splash only when screenSplashAdShow is given a container. The
 * text, image and app-info getters return null because a splash has no such material here, and
 * bidding results are reported with the configured eCPM level in adContent.
 */
package com.evveza.ad.partner.GuangDianTong.screensplash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class ReadPageScreenSplashObj extends YYNativeAdObjOld<SplashAD> {


    public ReadPageScreenSplashObj(SplashAD ad, AdContent adContent, YYAdViewSingleFactory adViewFactory) {
        super(ad, adContent, adViewFactory);
    }

    @Override
    public void showAd(Context context, ViewGroup adContainer){
        // The response's view comes from createNativeView, so whoever handles adShowPre decides
        // where and when the splash appears.
        AdResponse response = new AdResponse(null);
        response.setAdContent(adContent);
        response.adView = createNativeView(context);
        AdEventEngine.getInstance().adShowPre(adContent, null, response);
    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {
        // Any exception from the SDK show call is caught and printed, so a failed splash does not
        // propagate to the caller.
        try {
            if (nativeAd != null) {
                nativeAd.showAd(container);
                // The download confirmation listener is set after showing, and only when the
                // global popup switch is on and this content's showDlPopup is 1.
                if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                    nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        // Always reported as vertical, whatever the creative's size.
        return true;
    }

    @Override
    public void biddingSuccess(int adn_slot, int type) {
        // The win price is the configured level from adContent, not an SDK-reported eCPM.
        nativeAd.sendWinNotification(adContent.getEcpmLevel());
    }

    @Override
    public void biddingFail(int adn_slot, int reason, String adnId) {
        // Loss reason 0 sends SDK reason code 1, reason 1 sends code 2, and any other reason sends
        // nothing.
        if (reason == 0) {
            nativeAd.sendLossNotification(adContent.getEcpmLevel(), 1, "");
        } else if (reason == 1) {
            nativeAd.sendLossNotification(adContent.getEcpmLevel(), 2, "");
        }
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
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // Validity is a strict less-than against a window from GDTUtils that depends on whether
        // the placement is bidding.
        return System.currentTimeMillis() - loadAdTime < GDTUtils.nativeAdValidTime(adContent.isBidding());
    }

    @Override
    public View getView(Context context) {
        // Returns null; this object supplies its view through createNativeView in showAd instead.
        return null;
    }

    @Override
    public void registerViewForInteraction(View rootView, View imageView, View clickButton, View[] clickableViews, YYInteractionListener interactionCallBack) {

    }
}
