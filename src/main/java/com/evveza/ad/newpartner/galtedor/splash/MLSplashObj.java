/*
 * Wraps a loaded galtedor SplashAd so the shared splash pipeline can check its freshness and show
 * it; most lifecycle and bidding hooks are no-ops.
 */
package com.evveza.ad.newpartner.galtedor.splash;

import android.view.ViewGroup;

import com.galtedor.adsdk.splash.SplashAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;
import com.evveza.ad.newpartner.galtedor.MLUtils;

public class MLSplashObj extends YYSplashObj<SplashAd> {

    public MLSplashObj(SplashAd adData, YYAdSlot adSlot) {
        super(adData, adSlot);
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    /**
     * Valid while the time since loadAdTime stays under MLUtils.splashAdValidTime(); for example,
     * an ad loaded 30 seconds ago passes only if that limit exceeds 30,000 ms.
     */
    @Override
    public boolean isValid() {
        return (System.currentTimeMillis() - loadAdTime) < MLUtils.splashAdValidTime();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void willShow() {

    }

    /**
     * The base class's showSplash runs first, and then the inherited nativeAd draws into the same
     * container.
     */
    @Override
    public void showSplash(ViewGroup viewGroup, YYSplashInteractionListener listener) {
        super.showSplash(viewGroup, listener);
        nativeAd.showAd(viewGroup);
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
    public void biddingFail(int firstECPM, int firstLevel, String reason) {

    }

    @Override
    public void biddingSuccess(int winnerEcpm) {

    }
}
