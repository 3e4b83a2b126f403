/*
 * Wraps a loaded KsFeedAd as a YYTemplateObj so callers can fetch its view and receive its events.
 * getView returns the SDK's feed view for a context. registerViewInteraction maps the SDK's click,
 * show and download-tips dialog callbacks onto the matching methods inherited from the base class.
 * The lifecycle and bidding overrides have empty bodies.
 */
package com.evveza.ad.newpartner.kuaishou.template.feed;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.template.YYTemplateInteractionListener;
import com.evveza.ad.base.v2.response.template.YYTemplateObj;

public class KSTemplateFeedObj extends YYTemplateObj<KsFeedAd> {

    public KSTemplateFeedObj(KsFeedAd nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winnerCostPrice, int winnerPriceType, String reason) {

    }

    /**
     * A new request to the SDK is made for every call, using whichever context is passed in.
     */
    @Override
    public View getView(Context context) {
        return nativeAd.getFeedView(context);
    }

    @Override
    public void registerViewInteraction(YYTemplateInteractionListener listener) {
        // The listener is handed to the base class before the SDK listener is set, so it is
        // registered before any forwarded event arrives.
        super.registerViewInteraction(listener);
        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                onAdExposed();
            }

            // Dislike clicks are received here but not forwarded.
            @Override
            public void onDislikeClicked() {

            }

            // The call is qualified with KSTemplateFeedObj.this because an unqualified
            // onDownloadTipsDialogShow would resolve to this anonymous method and call itself
            // without end.
            @Override
            public void onDownloadTipsDialogShow() {
                KSTemplateFeedObj.this.onDownloadTipsDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                KSTemplateFeedObj.this.onDownloadTipsDialogDismiss();
            }
        });
    }
}
