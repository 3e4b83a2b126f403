/*
 * Wraps a loaded TTFullScreenVideoAd in the YYFullScreenObj contract. Registering interaction
 * installs an SDK listener that maps show, bar click, close, completion and skip events to
 * base-class hooks, and then shows the video on the given activity, so registration is also the
 * only place the ad is displayed. The remaining members return fixed values or do nothing.
 */
package com.evveza.ad.newpartner.toutiao.template.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenInteractionListener;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenObj;

public class TTFullScreenObj extends YYFullScreenObj<TTFullScreenVideoAd> {
    public TTFullScreenObj(TTFullScreenVideoAd nativeResponse, YYAdSlot slot) {
        super(nativeResponse, slot);
    }

    @Override
    public void registerFullScreenInteraction(Activity activity, YYFullScreenInteractionListener interactionListener) {
        // Base registration comes first and the SDK listener is set before showFullScreenVideoAd,
        // so events from the very start of playback are forwarded.
        super.registerFullScreenInteraction(activity, interactionListener);
        nativeAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClick();
            }

            @Override
            public void onAdClose() {
                // The qualified this is needed because the anonymous listener has its own
                // onAdClose; an unqualified call would recurse into the listener itself.
                TTFullScreenObj.this.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                // Completion is reported only here; a skip goes through onSkippedVideo instead, so
                // this path does not report a skipped video.
                playCompletion();
            }

            @Override
            public void onSkippedVideo() {
                TTFullScreenObj.this.onSkippedVideo();
            }
        });
        nativeAd.showFullScreenVideoAd(activity);


    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winPrice, int highPrice, String adn) {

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
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Nothing is released here, unlike the express-ad wrappers, which destroy their SDK ad.
     */
    @Override
    public void destroy() {

    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }
}
