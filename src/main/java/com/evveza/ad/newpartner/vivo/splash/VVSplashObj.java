/*
 * Wraps a VivoSplashAd as the shared splash object with almost no behavior of its own. Lifecycle
 * and bidding hooks are empty, the ad always reports itself as valid and vertical with a size of 0
 * by 0, and showSplash only defers to the base class.
 */
package com.evveza.ad.newpartner.vivo.splash;

import android.view.ViewGroup;

import com.vivo.mobilead.splash.VivoSplashAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;

public class VVSplashObj extends YYSplashObj<VivoSplashAd> {


    public VVSplashObj(VivoSplashAd nativeAd, YYAdSlot config) {
        super(nativeAd, config);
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
    public boolean isValid() {
        // Never expires, unlike the feed object, which checks how long ago it was loaded.
        return true;
    }

    @Override
    public void biddingFail(int winEcpm, int lossEcpm, String adnId) {

    }

    @Override
    public void biddingSuccess(int winEcpm) {

    }

    @Override
    public boolean isVerticalAd() {
        return true;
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
    public void willShow() {

    }

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        // Adds nothing beyond the base display logic.
        super.showSplash(container, listener);

    }
}
