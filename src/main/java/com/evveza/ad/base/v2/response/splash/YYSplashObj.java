/*
 * Adapts an ad object of type T into a splash response: showSplash stores the container and
 * interaction listener, and each later event callback is relayed to that listener. Exposure and
 * click are first reported to AdAnalysis, with false for an exposure and true for a click, before
 * they are forwarded. View creation goes to the inherited factory, and commonParams returns this
 * object itself.
 */
package com.evveza.ad.base.v2.response.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.render.YYRenderObj;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.bi.AdAnalysis;

public abstract class YYSplashObj<T> extends YYRenderObj<T> implements YYSplashResponse {
    public YYSplashInteractionListener interactionListener;
    public ViewGroup splashContainer;

    public YYSplashObj(T ad, YYAdSlot adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void createSplashView(Context context, ThemeModel model, final YYAdViewSplashInflate adViewSplashInflate) {
        factory.loadSplashAdView(context, this, model, adViewSplashInflate);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        // Launches the target first, then finishes the splash activity so it is removed from the
        // back stack.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void showSplash(ViewGroup splashContainer, YYSplashInteractionListener interactionListener) {
        // Must run before any event callback, because those callbacks dereference
        // interactionListener with no null check.
        this.splashContainer = splashContainer;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdExposed() {
        AdAnalysis.newAdvertisement(this, false);
        interactionListener.onAdExposed();
    }

    @Override
    public void onAdClick() {
        AdAnalysis.newAdvertisement(this, true);
        interactionListener.onAdClick();
    }

    @Override
    public void onAdClose() {
        interactionListener.onAdClose();
    }

    @Override
    public void onAdError(int code, String message) {
        interactionListener.onAdError(code, message);
    }

    @Override
    public YYCommonParams commonParams() {
        return this;
    }

    @Override
    public void onDownloadTipsDialogShow() {
        interactionListener.onDownloadTipsDialogShow();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        interactionListener.onDownloadTipsDialogDismiss();
    }

    @Override
    public void onStartDownload() {
        interactionListener.onStartDownload();
    }
}
