/*
 * Wraps a vivo UnifiedVivoRewardVideoAd in the app's BaseRewardAd contract. It shows the ad on
 * request, reports bidding outcomes to the SDK and forwards view lifecycle calls to AdViewHelper.
 * It always reports itself as vertical with zero width and height, and its resume and pause hooks
 * do nothing.
 */
package ma.my.m0.mg.mo.vivoreward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import ad.vivo.GalbeTecUtils;
import adsdk.bidding.BiddingReport;

public class VivoRewardVideoWrapper extends BaseRewardAd< UnifiedVivoRewardVideoAd>{

    public VivoRewardVideoWrapper(UnifiedVivoRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener){
        // The base class handles the listener first, and the SDK ad is shown only if one is
        // wrapped.
        super.showReward(activity, listener);
        if(nativeAd != null){
            nativeAd.showAd(activity);
        }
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
    public boolean isVerticalAd() {
        return true;
    }

    /**
     * Expires 3,000,000 ms after loadAdTime: an ad loaded at 0 is still valid at 2,999,999 ms and
     * expired at exactly 3,000,000.
     */
    @Override
    public boolean isValid() {
        //3000秒
        if (System.currentTimeMillis() - loadAdTime >= 3000 * 1000L) {
            return false;
        }
        return true;
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if(nativeAd == null){
            return;
        }
        // Loss code 2 is passed through, and every other code is reported to the SDK as 1.
        if(code == 2){
            nativeAd.sendLossNotification(2,price, GalbeTecUtils.toAdSourceCode(winAd),GalbeTecUtils.getReportPayload(biddingReportBean));
        }else{
            nativeAd.sendLossNotification(1,price,GalbeTecUtils.toAdSourceCode(winAd),GalbeTecUtils.getReportPayload(biddingReportBean));
        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if(nativeAd != null){
            nativeAd.sendWinNotification(ecpm);
        }
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the base class tears down its own state.
        if(nativeAd != null){
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void viewWillAppear(View rootView) {
        AdViewHelper.recordExposure(this,rootView);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }
}
