package com.bririvan.sdk.callback;

import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

/**
 * Result of one channel's splash or reward request: the loaded ad and its request record, then
 * the render result. The two spellings of each result forward to each other's default, so a
 * listener may override either.
 */
public abstract class AdChannelCallback {

    public void onLoadSuccess(DMTemplateAd ad, AdRequest request) {
    }

    public void onAdLoaded(DMTemplateAd ad, AdRequest request) {
        onLoadSuccess(ad, request);
    }

    public void onLoadFail(String error) {
    }

    public void onError(String error) {
        onLoadFail(error);
    }

    public void onRenderSuccess(DMTemplateAd ad, String msg) {
    }

    public void onRenderFail(int code, String desc) {
    }
}
