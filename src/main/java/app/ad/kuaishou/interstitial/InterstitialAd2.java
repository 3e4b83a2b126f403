/*
 * Wraps a loaded KsInterstitialAd in the app's InsertAd base so the bidding layer and view
 * tracking can drive it. After an auction, biddingSuccess hands the SDK this ad's ecpm.
 * biddingFail builds an AdExposureFailedReason from the loss reason, the winning price and the
 * winner's details, then reports it. showInsert registers an interaction listener that forwards
 * click, show and close to the base callbacks, then asks the SDK to show the ad muted. View
 * lifecycle hooks forward to AdViewHelper, and isValid expires the ad 30 minutes after load.
 */
package app.ad.kuaishou.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import ad.core.AdViewHelper;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;
import adsdk.bidding.BiddingReport;

public class InterstitialAd2 extends InsertAd<KsInterstitialAd> {
    public InterstitialAd2(KsInterstitialAd nativeAd, AdRequest adRequest) {
        super(nativeAd, adRequest);
    }


    @Override
    public void biddingFail(int ecpm, int reason, String winAdnId, BiddingReport biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        YYLog.logD("KSBidding", "竞败回传：");

        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = ecpm;
        if (reason == 0) {
            adExposureFailedReason.adnType = 1;
            // A zero insuredEcpm leaves the caller's winning ecpm in place for reason 0.
            if (insuredEcpm != 0) {
                adExposureFailedReason.winEcpm = getInsuredEcpm();
            }
        } else {
            adExposureFailedReason.adnType = 2;
        }
        // The winner id is translated by KsAdUtils.mapChannelName before it is sent.
        // TextUtils.isEmpty treats null and "" alike, so either leaves adnName unset.
        if (!TextUtils.isEmpty(winAdnId)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winAdnId));
            adExposureFailedReason.adnName = KsAdUtils.mapChannelName(winAdnId);
        }

        // The winning advertiser name and ad title are optional, and each is copied only when it
        // is non-empty.
        if (biddingReportBean !=null){
            if (!TextUtils.isEmpty(biddingReportBean.adUserName)) {
                adExposureFailedReason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" +biddingReportBean.adUserName);
            }

            if (!TextUtils.isEmpty(biddingReportBean.adTitle)) {
                adExposureFailedReason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题：" +biddingReportBean.adTitle);
            }
        }

        if (reason == 0) {
            String message = "竞价广告低于底价，上报保价为: " + adExposureFailedReason.winEcpm;
            nativeAd.reportAdExposureFailed(1, adExposureFailedReason);
        } else if (reason == 2) {
            nativeAd.reportAdExposureFailed(3, adExposureFailedReason);
        } else {
            // Only this branch overwrites the winning price set earlier, replacing it with this
            // ad's own price.
            adExposureFailedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, adExposureFailedReason);
        }
    }



    @Override
    public void biddingSuccess(int secondEcpm) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.setBidEcpm(ecpm);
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
    public boolean isValid() {
        long dValue = System.currentTimeMillis() - commonParams().loadTime();
        return dValue <= 30 * 60 * 1000;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * The four view lifecycle hooks forward this ad to AdViewHelper. viewWillAppear also passes
     * the view, so the exposure is recorded against it.
     */
    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }
    @Override
    public void viewWillAppear(View convertView) {
        AdViewHelper.recordExposure(this,convertView);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd == null) {
            return;
        }
        // The listener is set before showInterstitialAd, so the show and click events raised
        // during display reach onAdExposed and onAdClick. Page dismiss, skip and video events are
        // ignored.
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

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }
        });
        // The interstitial is shown with video sound disabled.
        nativeAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build());
    }
}
