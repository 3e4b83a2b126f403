/*
 * Adapts a loaded Klevin InterstitialAd to the framework's YYInsertObj. It reports the ad as
 * vertical and keeps it valid for 30 minutes after load. On showInsert it routes the SDK's show,
 * click and close events into the base class's exposure, click and close hooks, then shows the ad.
 */
package com.evveza.ad.newpartner.klevin.template.insert;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertObj;

public class KLInterstitialObj extends YYInsertObj<InterstitialAd> {

    public KLInterstitialObj(InterstitialAd interstitialAd, YYAdSlot adSlot) {
        super(interstitialAd, adSlot);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Valid while at most 1,800,000 ms (30 minutes) have passed since
        // commonParams().loadTime(). For example, an ad loaded at t=0 is still valid at
        // t=1,800,000 and invalid one millisecond later.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int code, int winPower, String adId) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void showInsert(Activity activity, YYInsertInteractionListener listener) {
        // The base showInsert gets the activity and listener first. The SDK listener is attached
        // next and show() is called last, so the show callback is already routed when display
        // starts.
        super.showInsert(activity, listener);
        nativeAd.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdError(int code, String msg) {
            }

            @Override
            public void onAdClick() {
                KLInterstitialObj.this.onAdClick();
            }

            @Override
            public void onAdClosed() {
                onAdClose();
            }

            @Override
            public void onAdDetailClosed(int i) {

            }
        });
        nativeAd.show();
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
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
