/*
 * Adapts a Baidu SplashAd to the YYSplashObj contract by forwarding bidding results, show, jump
 * and destroy to the SDK object held in nativeAd. resume, pause and willShow do nothing. The ad
 * reports itself as vertical, with a size of 0 by 0.
 */
package com.evveza.ad.newpartner.baidu.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;
import com.evveza.ad.newpartner.baidu.BDUtils;

public class BDSplashObj extends YYSplashObj<SplashAd> {

    public BDSplashObj(SplashAd baidu, YYAdSlot slot){
        super(baidu, slot);
    }

    @Override
    public void willShow() {}

    @Override
    public void biddingSuccess(int ecpm) {
        // The SDK takes the winning ecpm as a decimal string, for example 120 becomes "120".
        nativeAd.biddingSuccess(ecpm + "");
    }

    @Override
    public void biddingFail(int ecpm, int reason, String referEcpm) {
        // Reason 0 is sent as "203" and reason 1 as "900"; any other reason sends nothing to the
        // SDK.
        if (reason == 0)
            nativeAd.biddingFail("203");
        else if (reason == 1)
            nativeAd.biddingFail("900");
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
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
    public boolean isValid() {
        // Valid only while the time since load, taken from commonParams, is strictly less than
        // BDUtils.getSplashValidTime().
        return System.currentTimeMillis() - commonParams().loadTime() < BDUtils.getSplashValidTime();
    }

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        // The base showSplash runs first, and then the SDK shows the ad inside container.
        super.showSplash(container, listener);
        nativeAd.show(container);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        // The SDK is given activity::finish as the callback to run with the jump.
        nativeAd.finishAndJump(intent, activity::finish);
    }

}
