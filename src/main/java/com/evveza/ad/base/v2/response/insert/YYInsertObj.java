/*
 * Base for insert ads that forwards each ad event to the listener saved by showInsert. Exposure
 * and click are first reported to AdAnalysis, with false and true respectively, while close is
 * only forwarded. Unlike the full-screen base, it adds no video callbacks.
 */
package com.evveza.ad.base.v2.response.insert;

import android.app.Activity;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.YYAdObj;
import com.evveza.ad.bi.AdAnalysis;

public abstract class YYInsertObj<T> extends YYAdObj<T> implements YYInsertResponse {

    /**
     * Set only by showInsert; every event method uses it unchecked, so showInsert must run before
     * any event arrives.
     */
    public YYInsertInteractionListener interactionListener;

    public YYInsertObj(T nativeAd, YYAdSlot slot) {
        super(nativeAd,slot);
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
     * Stores the listener. A second call replaces it, so the earlier listener stops receiving
     * events.
     */
    @Override
    public void showInsert(Activity activity, YYInsertInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public YYCommonParams commonParams() {
        return this;
    }
}
