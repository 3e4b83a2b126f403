/*
 * Implements DMTemplateAd as a holder for a rendered view, shake info, a bid price and a ready
 * flag. Each value is set through its own setter and read back through the matching interface
 * getter. The bid price starts at 0 and ready at false, so isReady reports false until
 * setReady(true) is called. The view and shake info stay null until their setters run.
 */
package com.bririvan.sdk.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.bean.DMAdInfo;
import com.bririvan.sdk.platform.bean.ShakeInfo;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

public class TemplateAd implements DMTemplateAd {

    /**
     * getTemplateView hands back this same reference, and it returns null if setTemplateView was
     * never called.
     */
    public View templateView;
    public ShakeInfo shakeInfo;
    public long bidPrice = 0L;
    public boolean ready = false;

    public TemplateAd() {
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public long getBidPrice() {
        return bidPrice;
    }

    @Override
    public ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    @Override
    public View getTemplateView() {
        return templateView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void setTemplateView(View templateView) {
        this.templateView = templateView;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setShakeInfo(ShakeInfo shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    public void reset() {

    }

    public void onBidding(long winPrice, DMAdBiddingCode code) {

    }

    @Override
    public void biddingFailed(long winPrice, DMAdBiddingCode code) {

    }

    @Override
    public void biddingSuccess(long winPrice) {

    }

    @Override
    public void setTemplateAdListener(DMTemplateAd.AdInteractionListener listener) {

    }

    @Override
    public void setTemplateAdListener(DMTemplateAd.AdListener listener) {

    }

    @Override
    public void setSplashAdListener(DMTemplateAd.SplashAdListener listener) {

    }

    @Override
    public void setRewardAdListener(DMTemplateAd.RewardAdListener listener) {

    }

    @Override
    public void setDislikeAdListener(DMTemplateAd.DislikeAdListener listener) {

    }

    /**
     * This returns null, so callers must handle getDMAdInfo giving no info for this class.
     */
    @Override
    public DMAdInfo getDMAdInfo() {
        return null;
    }

    @Override
    public void showInteractionAd(Activity activity) {

    }

    @Override
    public void showRewardVideoAd(Activity activity) {

    }

    @Override
    public void showSplashAd(ViewGroup parent) {

    }

    @Override
    public void startRender() {

    }

    @Override
    public void destroy() {

    }
}
