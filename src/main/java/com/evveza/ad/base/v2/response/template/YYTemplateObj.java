/*
 * Wraps an ad of type T as a template response whose event callbacks relay to the listener given
 * to registerViewInteraction. Exposure and click are first reported to AdAnalysis, with false for
 * an exposure and true for a click. commonParams returns this object.
 */
package com.evveza.ad.base.v2.response.template;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.YYAdObj;
import com.evveza.ad.bi.AdAnalysis;

public abstract class YYTemplateObj<T> extends YYAdObj<T> implements YYTemplateResponse {

    public YYTemplateInteractionListener interactionListener;

    public YYTemplateObj(T ad, YYAdSlot slot) {
        super(ad, slot);
    }

    public void onAdExposed() {
        AdAnalysis.newAdvertisement(this, false);
        interactionListener.onAdExposed();
    }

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
    public void registerViewInteraction(YYTemplateInteractionListener interactionListener) {
        // Must be called before any event arrives, because every relaying callback dereferences
        // this field without a null check.
        this.interactionListener = interactionListener;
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
