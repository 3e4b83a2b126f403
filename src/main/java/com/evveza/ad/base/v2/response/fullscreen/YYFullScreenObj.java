/*
 * Base for full-screen ads that forwards each ad event to the listener stored by
 * registerFullScreenInteraction. Exposure and click are first reported to AdAnalysis, with false
 * and true as the flag, and only then is the listener told. Registration must come first, because
 * every forward uses the listener directly without a check.
 */
package com.evveza.ad.base.v2.response.fullscreen;

import android.app.Activity;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.YYAdObj;
import com.evveza.ad.bi.AdAnalysis;

public abstract class YYFullScreenObj<T> extends YYAdObj<T> implements YYFullScreenResponse {

    /**
     * Null until registerFullScreenInteraction runs, and replaced by each later call.
     */
    public YYFullScreenInteractionListener interactionListener;

    public YYFullScreenObj(T nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public void onAdError(int code, String message) {
        interactionListener.onAdError(code, message);
    }

    @Override
    public void onAdExposed() {
        AdAnalysis.newAdvertisement(this, false);
        interactionListener.onAdExposed();
    }

    @Override
    public void onAdClose() {
        interactionListener.onAdClose();
    }

    @Override
    public void onAdClick() {
        AdAnalysis.newAdvertisement(this, true);
        interactionListener.onAdClick();
    }

    @Override
    public void onStartDownload() {
        interactionListener.onStartDownload();
    }

    @Override
    public void onDownloadTipsDialogShow() {
        interactionListener.onDownloadTipsDialogShow();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        interactionListener.onDownloadTipsDialogDismiss();
    }

    /**
     * Public but not part of the response interface; it mirrors the listener's skip callback.
     */
    public void onSkippedVideo() {
        interactionListener.onSkippedVideo();
    }

    public void playCompletion() {
        interactionListener.playCompletion();
    }

    @Override
    public void registerFullScreenInteraction(Activity activity, YYFullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Returns this object itself, so the common parameters come from the same instance.
     */
    @Override
    public YYCommonParams commonParams() {
        return this;
    }
}
