/*
 * Wraps an SDK banner view as a template ad so the shared ad layer can show it, report bidding
 * results on it, check whether it is still valid and destroy it. BannerAdLoader creates it and
 * sets its ecpm and request id before handing it on. getView returns the SDK view itself, so the
 * object that loaded the ad is the one placed on screen. Bidding results go to that view as win or
 * loss notices, and the visibility hooks pass through to AdViewHelper.
 */
package app.ad.gdt.banner;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.HashMap;
import java.util.Map;

import app.ad.common.AdConfig;
import ad.core.AdViewHelper;
import ad.core.drawad.TemplateAdListener;
import ad.core.drawad.TemplateNativeAd;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import adsdk.bidding.BiddingReport;

public class BannerAd extends TemplateNativeAd<UnifiedBannerView> {

    public BannerAd(UnifiedBannerView nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void setListener(TemplateAdListener listener) {
        super.setListener(listener);
    }

    /**
     * Size is not reported by this wrapper; both width and height return 0.
     */
    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    /**
     * Sends the win notice with the ecpm field that the loader copied from the view once the ad
     * was received.
     */
    @Override
    public void biddingSuccess(int price) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotification(ecpm);
    }

    /**
     * Builds the loss notice: winPrice is the given price, and lossReason is 10001 when code is 2
     * and 1 for any other code. For example, price 500 with code 2 gives winPrice=500 and
     * lossReason=10001. biddingReportBean must not be null because its bidding field is read.
     */
    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        Map<String, Object> lossInfo = new HashMap<>();
        lossInfo.put("winPrice", price);
        if (code == 2) {
            lossInfo.put("lossReason", 10001);
        } else {
            lossInfo.put("lossReason", 1);
        }
        lossInfo.put("adnId", GdtAdUtils.getChannelCode(winAd, biddingReportBean.bidding));
        nativeAd.sendLossNotification(lossInfo);
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void viewWillAppear(View webView) {
        AdViewHelper.recordExposure(this, webView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public View getView(Context context) {
        return nativeAd;
    }

    /**
     * In limited mode an ad loaded on an earlier day is rejected before the SDK view is asked.
     */
    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        if (AdConfig.isLimitedMode() && !isTodayAd()) {
            return false;
        }
        return nativeAd.isValid();
    }

    /**
     * The SDK view is destroyed first, then the base class cleans up.
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
