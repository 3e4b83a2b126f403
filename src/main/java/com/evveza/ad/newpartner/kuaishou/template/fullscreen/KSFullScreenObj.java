/*
 * Wraps a loaded KsFullScreenVideoAd as a YYFullScreenObj and plays it.
 * registerFullScreenInteraction attaches an SDK listener and then starts playback in the given
 * activity. SDK events are mapped onto base-class methods: click to onAdClick, page dismiss to
 * onAdClose, play error to onAdError, play end to playCompletion, play start to onAdExposed, and
 * skip to onSkippedVideo. The lifecycle and bidding overrides have empty bodies.
 */
package com.evveza.ad.newpartner.kuaishou.template.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenInteractionListener;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenObj;

public class KSFullScreenObj extends YYFullScreenObj<KsFullScreenVideoAd> {
    public KSFullScreenObj(KsFullScreenVideoAd nativeAd, YYAdSlot slot) {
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

    @Override
    public void registerFullScreenInteraction(Activity activity, YYFullScreenInteractionListener listener) {
        // The listener goes to the base class first, so it is registered before showing starts the
        // stream of SDK events.
        super.registerFullScreenInteraction(activity, listener);
        nativeAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onPageDismiss() {
                onAdClose();
            }

            // The SDK's extra int becomes the message text; for example, code 3 with extra 7 is
            // reported as onAdError(3, "7").
            @Override
            public void onVideoPlayError(int code, int extra) {
                onAdError(code, String.valueOf(extra));
            }

            @Override
            public void onVideoPlayEnd() {
                // A natural end reports only playCompletion. The page stays shown; onPageDismiss
                // reports onAdClose when the user leaves it.
                playCompletion();
            }

            // Exposure is counted when the video starts playing, not when the page appears.
            @Override
            public void onVideoPlayStart() {
                onAdExposed();
            }

            // The call is qualified with KSFullScreenObj.this because an unqualified call would
            // resolve to this anonymous method of the same name and recurse.
            @Override
            public void onSkippedVideo() {
                KSFullScreenObj.this.onSkippedVideo();
            }
        });
        // Playback starts right away with sound off, and only after the SDK listener is attached,
        // so start and click events are not missed; each call to this method shows the ad again.
        nativeAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
    }

}
