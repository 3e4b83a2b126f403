// Stand-in for the Honor ad SDK's PictureTextExpressAd: a rendered picture-text (feed) ad.
package com.hihonor.adsdk.base.api.feed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.hihonor.adsdk.base.callback.AdListener;

public class PictureTextExpressAd {
    private View expressAdView;
    private AdListener adListener;

    public PictureTextExpressAd(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public int getPromotionPurpose() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getIcon() {
        return "";
    }

    public List<String> getImages() {
        return new ArrayList<>();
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

    public void release() {
        expressAdView = null;
        adListener = null;
    }
}
