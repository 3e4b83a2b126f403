/*
 * Wraps a SplashAD as the framework's splash response. Bidding outcomes are forwarded to the SDK's
 * win and loss notifications. showSplash renders into the given container in full-screen or normal
 * mode, depending on the slot way, and can install the download confirmation listener. The
 * lifecycle hooks do nothing, and the size methods return 0.
 */
package com.evveza.ad.newpartner.guangdiantong.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;

public class GDTSplashObj extends YYSplashObj<SplashAD> implements YYSplashResponse {
    public GDTSplashObj(SplashAD splashAD, YYAdSlot adSlot) {
        super(splashAD, adSlot);
    }

    /**
     * The price, reason and message pass straight through to the SDK, unlike GDTInterstitialObj,
     * which remaps the reason.
     */
    @Override
    public void biddingFail(int ecpm, int winNurl, String msg) {
        nativeAd.sendLossNotification(ecpm, winNurl, msg);
    }

    @Override
    public void biddingSuccess(int ecpm) {
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void willShow() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void destroy() {}

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        // The base showSplash runs before the SDK draws into the container. A way of 2 matches the
        // full-screen fetch that GDTSplash starts.
        super.showSplash(container, listener);
        if (getSlot().way == 2) {
            nativeAd.showFullScreenAd(container);
        } else {
            nativeAd.showAd(container);
        }
        // The confirmation listener is installed only when both the slot's popup flag and the
        // content's download-dialog setting allow it. It is set after the show call.
        if (getSlot().showAdPop && getSlot().adContent.showDownloadDialog()) {
            nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        super.finishAndJump(intent, activity);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
