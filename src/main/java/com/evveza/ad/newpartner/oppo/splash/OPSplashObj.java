/*
 * Wraps a heytap mobad SplashAd as a YYSplashObj and leaves showing to the base class. It keeps
 * its own reference to the ad so that destroy can release it.
 */
package com.evveza.ad.newpartner.oppo.splash;

import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;

public class OPSplashObj extends YYSplashObj<SplashAd> {

    private SplashAd splashAd;

    public OPSplashObj(SplashAd splashAd, YYAdSlot slot) {
        super(splashAd, slot);
        this.splashAd = splashAd;
    }

    @Override
    public void biddingSuccess(int winnerE) {

    }

    @Override
    public void biddingFail(int winnerE, int lossReason, String adnCp) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void destroy() {
        // Nulling the field after destroyAd makes repeated destroy calls do nothing.
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        // Always reports invalid, whatever the ad's age.
        return false;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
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
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        super.showSplash(container, listener);
    }
}
