/*
 * Adapts a Baidu ExpressInterstitialAd to the YYInsertObj contract, forwarding bidding results and
 * show to nativeAd. resume, pause, willShow and destroy do nothing. The ad reports itself as not
 * vertical, with a size of 0 by 0.
 */
package com.evveza.ad.newpartner.baidu.template.insert;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertObj;

public class BDInterstitialObj extends YYInsertObj<ExpressInterstitialAd> {


    public BDInterstitialObj(ExpressInterstitialAd baidu, YYAdSlot slot) {
        super(baidu, slot);
    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingSuccess(int ecpm) {
        // The winning ecpm is sent to the SDK as a decimal string.
        nativeAd.biddingSuccess(ecpm + "");
    }

    @Override
    public void biddingFail(int ecpm, int reason, String referEcpm) {
        // Reason 0 maps to "203" and reason 1 to "900"; other reasons send nothing.
        if (reason == 0)
            nativeAd.biddingFail("203");
        else if (reason == 1)
            nativeAd.biddingFail("900");
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean isValid() {
        // 1800000 ms is 30 minutes, and the bound is inclusive, so an ad loaded exactly 30 minutes
        // ago still counts as valid.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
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
    public void showInsert(Activity activity, YYInsertInteractionListener listener) {
        // The base showInsert runs first, and then the SDK shows the ad over activity.
        super.showInsert(activity, listener);
        nativeAd.show(activity);
    }

}
