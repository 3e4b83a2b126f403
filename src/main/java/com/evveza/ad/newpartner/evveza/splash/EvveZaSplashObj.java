/*
 * The SDK splash object for this network, wrapping one SplashAd. showSplash lets the base class
 * handle the group and listener, then attaches the ad and starts its countdown. The bidding,
 * pause, resume, destroy and willShow hooks do nothing. The object reports a size of zero by zero,
 * is always valid and is always vertical.
 */
package com.evveza.ad.newpartner.evveza.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;
import com.evveza.ad.newpartner.evveza.base.SplashAd;

public class EvveZaSplashObj extends YYSplashObj<SplashAd> {
    public EvveZaSplashObj(SplashAd ad, YYAdSlot slot) {
        super(ad, slot);
    }

    @Override
    public void biddingFail(int ecpm, int winEcpm, String reason) {

    }

    @Override
    public void biddingSuccess(int winEcpm) {

    }

    @Override
    public void willShow() {

    }

    /**
     * The base call runs first, then showAd attaches the view, reports exposure and starts the
     * countdown.
     */
    @Override
    public void showSplash(ViewGroup group, YYSplashInteractionListener listener) {
        super.showSplash(group, listener);
        nativeAd.showAd(group);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        super.finishAndJump(intent, activity);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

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
     * Returns true whether or not an ad was loaded.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }
}
