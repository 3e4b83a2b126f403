/*
 * Wraps a PPSSplashView as a YYSplashObj so the shared splash flow can hold and show it. Width and
 * height are fixed at 0 and isVerticalAd at false. The resume, pause, willShow, destroy and
 * bidding hooks have empty bodies. Showing is handled entirely by the base class.
 */
package com.evveza.ad.newpartner.huawei.splash;

import android.view.ViewGroup;

import com.huawei.openalliance.ad.views.PPSSplashView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;

public class HWSplashObj extends YYSplashObj<PPSSplashView> {
    public HWSplashObj(PPSSplashView splashAD, YYAdSlot slot) {
        super(splashAD, slot);
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener interactionListener) {
        // Only delegates to the base showSplash; nothing specific to this splash view is added.
        super.showSplash(container, interactionListener);
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winEcpm, int adnId, String reason) {

    }
}
