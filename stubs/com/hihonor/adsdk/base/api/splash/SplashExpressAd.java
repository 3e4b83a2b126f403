// Stand-in for the Honor ad SDK's SplashExpressAd: a rendered splash ad with its view and events.
package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

public class SplashExpressAd {
    private View expressAdView;
    private AdListener adListener;

    public SplashExpressAd(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public String getRequestId() {
        return "honor-" + System.identityHashCode(this);
    }

    public long getEcpm() {
        return 0;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
        if (expressAdView != null && listener != null) {
            expressAdView.setOnClickListener(v -> listener.onAdClicked());
            expressAdView.post(listener::onAdImpression);
        }
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void release() {
        expressAdView = null;
        adListener = null;
    }
}
