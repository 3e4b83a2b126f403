package com.bririvan.sdk.callback;

import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

/**
 * Result of one channel's template (feed / interstitial) request. onSuccess/onFailed forward to
 * onAdLoaded/onAdFailed, so a listener may override either spelling.
 */
public abstract class AdChannelCallback2 {

    public void onAdLoaded(DMTemplateAd ad, AdRequest request) {
    }

    public void onSuccess(DMTemplateAd ad, AdRequest request) {
        onAdLoaded(ad, request);
    }

    public void onAdFailed(String errorMsg) {
    }

    public void onFailed(String errorMsg) {
        onAdFailed(errorMsg);
    }
}
