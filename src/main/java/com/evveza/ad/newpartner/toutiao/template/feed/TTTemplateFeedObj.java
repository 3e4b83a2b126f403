/*
 * Wraps a loaded TTNativeExpressAd as a feed YYTemplateObj. Display uses the SDK's express view.
 * Interaction registration links SDK click, show and render-failure callbacks to the base-class
 * hooks and then triggers rendering. Lifecycle, size, validity and bidding members are fixed or
 * empty, except destroy, which releases the SDK ad.
 */
package com.evveza.ad.newpartner.toutiao.template.feed;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.template.YYTemplateInteractionListener;
import com.evveza.ad.base.v2.response.template.YYTemplateObj;

public class TTTemplateFeedObj extends YYTemplateObj<TTNativeExpressAd> {
    public TTTemplateFeedObj(TTNativeExpressAd nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public View getView(Context context) {
        // The context is ignored; the SDK supplies the view for this ad.
        return nativeAd.getExpressAdView();
    }

    @Override
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // The wrapped SDK ad is released here, so this object should not be shown or registered
        // again afterwards.
        nativeAd.destroy();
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
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public void registerViewInteraction(YYTemplateInteractionListener interactionListener) {
        // The base registration runs first, before the SDK listener exists and before render, so
        // every forwarded SDK event finds the base class already set up.
        super.registerViewInteraction(interactionListener);
        nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                onAdExposed();

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The SDK's arguments arrive as message then code and are reordered for onAdError.
                onAdError(code, msg);

            }

            // Render success is ignored; only onAdShow reports an exposure.
            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        // Rendered once, after the SDK listener is set, so its render and show callbacks arrive.
        nativeAd.render();

    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winPrice, int highPrice, String adn) {

    }
}
