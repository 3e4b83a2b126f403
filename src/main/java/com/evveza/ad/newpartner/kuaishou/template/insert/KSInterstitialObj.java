/*
 * Adapts a loaded Kuaishou interstitial to the YYInsertObj contract. Bidding outcomes go back to
 * the SDK using the eCPM stored on this object. showInsert maps the SDK's click, show and close
 * events to the base callbacks onAdClick, onAdExposed and onAdClose, then displays the ad with
 * sound off. Size, lifecycle and orientation methods return fixed values or do nothing, and
 * validity depends only on how long ago the ad was loaded.
 */
package com.evveza.ad.newpartner.kuaishou.template.insert;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertObj;

public class KSInterstitialObj extends YYInsertObj<KsInterstitialAd> {
    public KSInterstitialObj(KsInterstitialAd nativeAd, YYAdSlot slot) {
        super(nativeAd,slot);
    }

    @Override
    public void biddingFail(int reason, int winPrice, String adid) {
        // reason, winPrice and adid are not used; the reported winning eCPM is this ad's own
        // stored ecpm, sent with code 2.
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = ecpm;
        nativeAd.reportAdExposureFailed(2,failedReason);
    }

    @Override
    public void biddingSuccess(int priceUp) {
        // priceUp is not used; the bid is set to the stored ecpm unchanged.
        nativeAd.setBidEcpm(ecpm);
    }

    @Override
    public void willShow() {

    }

    @Override
    public void showInsert(Activity activity, YYInsertInteractionListener listener) {
        super.showInsert(activity, listener);
        // The listener is registered before showInterstitialAd so that events raised during
        // display reach the base callbacks.
        nativeAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdClosed() {
                onAdClose();
            }

            // Page dismiss and all video events are dropped, so closing is reported only through
            // onAdClosed.
            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }
        });
        nativeAd.showInterstitialAd(activity,new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // The ad counts as valid for 30 minutes (1,800,000 ms) after loadTime, with the limit
        // inclusive. For example, an ad loaded at t passes at t+29 min and fails at t+31 min.
        return (System.currentTimeMillis() - commonParams().loadTime()) <= 30 * 60 * 1000L;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }
}
