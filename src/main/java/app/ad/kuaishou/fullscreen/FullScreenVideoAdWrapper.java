/*
 * Adapts a loaded full-screen video ad to the FullScreenAd contract. showFullScreen runs the base
 * show logic first. It then connects the ad's click, dismiss, play-error, play-end, play-start and
 * skip events to the base callbacks, and only after that starts the muted video in the given
 * activity. Validity depends only on how long ago loadAdTime was set. Both bidding methods report
 * the auction outcome to the SDK ad, and the view hooks delegate to AdViewHelper.
 */
package app.ad.kuaishou.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import adsdk.bidding.BiddingReport;
import ad.kuaishou.KsAdUtils;
import ad.core.AdViewHelper;
import ma.my.m0.ma.mh.fullscreen.FullScreenAd;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ad.core.slot.AdRequest;

public class FullScreenVideoAdWrapper extends FullScreenAd<KsFullScreenVideoAd> {
    public FullScreenVideoAdWrapper(KsFullScreenVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public boolean isValid() {
        // The ad stays valid for 2,400,000 ms after loadAdTime. For example, an ad loaded 30
        // minutes ago gives 1,800,000, which is below the limit and still valid, while at 40
        // minutes the check fails.
        long time = System.currentTimeMillis() - loadAdTime;
        return time < 2400000L;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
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
    public void showFullScreen(Activity activity, FullScreenListener adListener) {
        // The base show logic runs even when no ad is wrapped; only the SDK wiring and playback
        // are skipped.
        super.showFullScreen(activity,adListener);

        if (nativeAd == null){
            return;
        }

        // The interaction listener is attached before showFullScreenVideoAd, so events from
        // playback reach these callbacks.
        nativeAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onPageDismiss() {
                // Leaving the page is the only event that closes the ad.
                onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK's extra code is passed on as the error message text.
                onAdError(code, String.valueOf(extra));
            }

            @Override
            public void onVideoPlayEnd() {
                // Reaching the end counts as completion. The page stays shown; onPageDismiss
                // closes the ad when the user leaves it.
                playCompletion();
            }

            @Override
            public void onVideoPlayStart() {
                // Exposure is counted when playback starts, not when the page opens.
                onAdExposed();
            }

            @Override
            public void onSkippedVideo() {
                // The call is qualified with the outer class because the anonymous listener has a
                // method of the same name, and an unqualified call would recurse.
                FullScreenVideoAdWrapper.this.onSkippedVideo();
            }
        });

        // The video plays with sound turned off.
        nativeAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build());
    }

    /**
     * Loss report by result code. Code 0 sends reason 1 with adnType 1, using getInsuredEcpm()
     * when insuredEcpm is nonzero. Code 2 sends reason 3 with the passed price. Other codes send
     * reason 2 with this ad's own eCPM. For example, price 800 with code 2 reports 800 with
     * adnType 2.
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
        // The winner's channel name is sent only when non-empty, after it is mapped through
        // KsAdUtils.mapChannelName.
        if (! TextUtils.isEmpty(winAd)){
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winAd));
            reason.adnName = KsAdUtils.mapChannelName(winAd);
        }

        // The advertiser name and title from the report are each copied only when present and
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
            // The passed price is replaced here, so for these codes the caller's price never
            // reaches the SDK.
            reason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, reason);
        }

    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            // The price argument is not used; the SDK is told this wrapper's own eCPM.
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    @Override
    public void viewWillAppear(View attachView) {
        // All four view hooks pass this wrapper to AdViewHelper for exposure and pause, start and
        // release tracking.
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
