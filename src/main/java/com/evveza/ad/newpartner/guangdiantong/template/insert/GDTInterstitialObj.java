/*
 * Wraps a UnifiedInterstitialAD as the framework's insert response. It maps bidding outcomes onto
 * the SDK's notifications, shows the ad in full-screen or normal mode by slot way, and lets the
 * SDK decide validity. The lifecycle hooks do nothing, and the size methods return 0.
 */
package com.evveza.ad.newpartner.guangdiantong.template.insert;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertObj;

public class GDTInterstitialObj extends YYInsertObj<UnifiedInterstitialAD> {
    public GDTInterstitialObj(UnifiedInterstitialAD unifiedInterstitialAD, YYAdSlot adSlot) {
        super(unifiedInterstitialAD, adSlot);
    }

    @Override
    public void biddingFail(int ecpm, int winNurl, String msg) {
        // A winNurl of 0 becomes SDK reason 1 and a winNurl of 1 becomes reason 2, while any other
        // value sends nothing. The message is always dropped. For example, biddingFail(50, 1, "x")
        // sends a loss of (50, 2, "").
        if (winNurl == 0) {
            nativeAd.sendLossNotification(ecpm, 1, "");
        } else if (winNurl == 1) {
            nativeAd.sendLossNotification(ecpm, 2, "");
        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        // The win notice uses the ecpm field set when the ad rendered, not the parameter.
        nativeAd.sendWinNotification(this.ecpm);
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean isValid() {
        return nativeAd.isValid();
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

    }

    @Override
    public void showInsert(Activity activity, YYInsertInteractionListener listener) {
        super.showInsert(activity, listener);
        // A slot way of 2 shows full screen, matching loadFullScreenAD in GDTInterstitial.
        if (commonParams().getSlot().way == 2) {
            nativeAd.showFullScreenAD(activity);
        } else {
            nativeAd.show(activity);
        }

    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }
}
