/*
 * Adapts a loaded KsDrawAd to the YYTemplateObj contract so callers can fetch its view and receive
 * its events. The base class holds the wrapped ad as nativeAd. getView returns the SDK's draw
 * view. registerViewInteraction routes the SDK's click and show callbacks into the base class's
 * onAdClick and onAdExposed. The lifecycle and bidding overrides have empty bodies.
 */
package com.evveza.ad.newpartner.kuaishou.template.draw;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.template.YYTemplateInteractionListener;
import com.evveza.ad.base.v2.response.template.YYTemplateObj;

public class KSTemplateDrawObj extends YYTemplateObj<KsDrawAd> {

    public KSTemplateDrawObj(KsDrawAd nativeAd, YYAdSlot slot) {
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
     * Each call asks the SDK for a view for the given context; nothing is cached in this class.
     */
    @Override
    public View getView(Context context) {
        return nativeAd.getDrawView(context);
    }

    @Override
    public void registerViewInteraction(YYTemplateInteractionListener listener) {
        // The listener goes to the base class before the SDK listener is attached, so that
        // registration is already in place when the first SDK event arrives.
        super.registerViewInteraction(listener);
        nativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                onAdExposed();
            }

            // The video playback callbacks are received but not passed on, so callers learn only
            // of clicks and exposure.
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError() {

            }
        });
    }
}
