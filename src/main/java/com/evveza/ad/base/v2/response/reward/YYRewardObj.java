/*
 * Base for rewarded ads that forwards each ad and video event to the listener saved by showReward.
 * Exposure and click are reported to AdAnalysis first, with false and true. Close also sends
 * newAdvertisementEnd before the listener hears of it, which no other base here does.
 */
package com.evveza.ad.base.v2.response.reward;

import android.app.Activity;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.YYAdObj;
import com.evveza.ad.bi.AdAnalysis;

public abstract class YYRewardObj<T> extends YYAdObj<T> implements YYRewardResponse {

    /**
     * Set by showReward, which must run before any event because each forward uses it unchecked.
     */
    public YYRewardInteractionListener interactionListener;

    public YYRewardObj(T nativeAd, YYAdSlot slot) {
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

    /**
     * The end report goes out before the listener is told about the close.
     */
    @Override
    public void onAdClose() {
        AdAnalysis.newAdvertisementEnd(this);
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

    public void playCompletion() {
        interactionListener.playCompletion();
    }

    /**
     * Video errors stay separate from onAdError and reach the listener's onVideoError.
     */
    public void onVideoError(int code, String message) {
        interactionListener.onVideoError(code, message);
    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public YYCommonParams commonParams() {
        return this;
    }
}
