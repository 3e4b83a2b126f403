/*
 * Adapts a loaded feed ad to the TemplateNativeAd contract used by the ad layer. getView builds
 * the ad's view from the given context. setListener stores the listener in the base class and
 * forwards the ad's click, show and download-dialog events to the base callbacks. The bidding
 * methods send the auction outcome back to the SDK ad, and the view lifecycle hooks hand this
 * wrapper to AdViewHelper. getView, setListener, biddingFail and biddingSuccess each stop early
 * when no ad is wrapped.
 */
package app.ad.kuaishou.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import adsdk.bidding.BiddingReport;
import ad.kuaishou.KsAdUtils;
import ad.core.AdViewHelper;
import ad.core.drawad.TemplateAdListener;
import ad.core.drawad.TemplateNativeAd;
import ad.core.slot.AdRequest;

public class FeedAdWrapper extends TemplateNativeAd<KsFeedAd> {
    public FeedAdWrapper(KsFeedAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public View getView(Context container) {
        if (nativeAd == null){
            return null;
        }
        return nativeAd.getFeedView(container);
    }

    @Override
    public void setListener(TemplateAdListener adListener) {
        // The listener is stored in the base class even when no ad is wrapped; only the SDK hookup
        // is skipped.
        super.setListener(adListener);
        if (nativeAd == null){
            return;
        }
        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                // The SDK's show event is what marks this ad as exposed.
                onAdExposed();
            }

            @Override
            public void onDislikeClicked() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // The call is qualified with the outer class because the anonymous listener has a
                // method of the same name, and an unqualified call would recurse into itself.
                FeedAdWrapper.this.onDownloadTipsDialogDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                FeedAdWrapper.this.onDownloadTipsDialogShow();
            }
        });
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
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
        return false;
    }

    /**
     * Builds the loss report from the result code. Code 0 sends reason 1 with adnType 1. Code 2
     * sends reason 3 with adnType 2 and the passed price. Any other code sends reason 2 with
     * adnType 2 and this ad's own eCPM. For example, price 500 with code 0 and a nonzero
     * insuredEcpm reports getInsuredEcpm() instead of 500.
     */
    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if (nativeAd == null){
            return;
        }
        YYLog.logD("KSBidding","竞败回传：");
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = price;
        if (code == 0){
            reason.adnType = 1;
            if (insuredEcpm != 0){
                reason.winEcpm = getInsuredEcpm();//保价
            }
        }else {
            reason.adnType = 2;
        }
        // The winner's channel is sent only when given, after it is mapped through
        // KsAdUtils.mapChannelName.
        if (! TextUtils.isEmpty(winAd)){
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winAd));
            reason.adnName = KsAdUtils.mapChannelName(winAd);
        }

        // The winning advertiser name and title are optional, and each is copied only when it is
        // non-empty.
        if(biddingReportBean != null) {
            if(! TextUtils.isEmpty(biddingReportBean.adUserName)) {
                reason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding","上报竞胜广告主名称：" + biddingReportBean.adUserName);
            }
            if(! TextUtils.isEmpty(biddingReportBean.adTitle)) {
                reason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding","上报竞胜广告标题：" + biddingReportBean.adTitle);
            }
        }

        if(code == 0) {
            String msg = "竞价广告低于底价，上报保价为: " + reason.winEcpm;
            //竞价广告低于底价
            nativeAd.reportAdExposureFailed(1, reason);
        }else if (code == 2){
            nativeAd.reportAdExposureFailed(3, reason);
        }else {
            // For codes other than 0 and 2, the passed price is overwritten with this wrapper's
            // own eCPM before reporting.
            reason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, reason);
        }
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            // The price argument is not used; the SDK gets this wrapper's own eCPM.
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    @Override
    public void viewWillAppear(View attachView) {
        // Exposure recording and the pause, start and release tracking are all handed to
        // AdViewHelper, with this wrapper as the subject.
        AdViewHelper.recordExposure(this, attachView);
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
}
