/*
 * Wraps a loaded SDK splash screen ad so the shared splash base can show it and report bidding
 * results. showSplash asks the SDK for the ad view and routes its interaction callbacks to the
 * base's click, error, exposure and close handlers. biddingSuccess hands this ad's eCPM back to
 * the SDK. biddingFail builds an exposure-failure reason from the winning price, channel and
 * advertiser details. The appear, pause and release hooks forward to AdViewHelper.
 */
package app.ad.ks.splash;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;

public class KsSplashAd extends BaseSplashAd<KsSplashScreenAd> {

    public KsSplashAd(KsSplashScreenAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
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
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    /**
     * @return 播放资源是否是竖版的。 true 为竖版，false 为横版
     */
    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void biddingSuccess(int price) {
        // Without an SDK ad there is nothing to set the price on.
        if (nativeAd == null)
            return;
        // Sends this ad's own eCPM from getEcpm; the price argument is not used here.
        nativeAd.setBidEcpm(getEcpm());
    }

    @Override
    public void biddingFail(int price, int winBiddingAdType, String winChannelType, BiddingReport biddingReportBean) {
        if (nativeAd == null)
            return;
        YYLog.logD("KSBidding","竞败回传：");
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();

        // Starts as the winning price. It is replaced below by the insured price for type 0, or by
        // this ad's own eCPM for any type other than 0 and 2.
        adExposureFailedReason.winEcpm = price;
        // Type 0 is tagged adnType 1; every other winner type is tagged adnType 2.
        if(winBiddingAdType == 0) {
            adExposureFailedReason.adnType = 1;
            if(insuredEcpm != 0) { // 如果有保价，则取保价
                adExposureFailedReason.winEcpm = getInsuredEcpm();
            }
        } else {
            adExposureFailedReason.adnType = 2;
        }
        // The winner's channel is mapped through KsAdUtils and set only when non-empty. Otherwise
        // adnName is left unset.
        if(!TextUtils.isEmpty(winChannelType)) {
            YYLog.logD("KSBidding","回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winChannelType));
            adExposureFailedReason.adnName = KsAdUtils.mapChannelName(winChannelType);
        }
        // The advertiser name and title are copied only when the report exists and each field is
        // non-empty.
        if (biddingReportBean != null) {
            if(!TextUtils.isEmpty(biddingReportBean.adUserName)) {
                adExposureFailedReason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding","上报竞胜广告主名称：" + biddingReportBean.adUserName);
            }
            if(!TextUtils.isEmpty(biddingReportBean.adTitle)) {
                adExposureFailedReason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding","上报竞胜广告标题：" + biddingReportBean.adTitle);
            }
        }

        // The report code follows the winner type: 0 gives 1, 2 gives 3, and any other gives 2.
        // With price 500: type 2 reports code 3 with winEcpm 500, while type 1 reports code 2 with
        // winEcpm replaced by getEcpm().
        if(winBiddingAdType == 0) {
            String msg = "竞价广告低于底价，上报保价为: " + adExposureFailedReason.winEcpm;
            nativeAd.reportAdExposureFailed(1, adExposureFailedReason);
        } else if (winBiddingAdType == 2) {
            nativeAd.reportAdExposureFailed(3, adExposureFailedReason);
        } else {
            adExposureFailedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, adExposureFailedReason);
        }
    }

    /**
     * @return 广告是否仍在有效期内。
     */
    @Override
    public boolean isValid() {
        // Valid for 3,000,000 ms (50 minutes) after loadAdTime. An ad loaded at t is still valid
        // at t + 2,999,999 and invalid from t + 3,000,000.
        return System.currentTimeMillis() - loadAdTime < 3000000L;
    }

    /**
     * 释放广告或销毁广告。
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void viewWillAppear(View view) {
        super.viewWillAppear(view);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }


    @Override
    public void showSplash(ViewGroup container, SplashShowListener splashShowListener) {
        // The base call runs before the null check, so it happens even when there is no SDK ad.
        super.showSplash(container, splashShowListener);
        if (nativeAd == null) {
            return;
        }
        // Skip and show-end both close the ad. The three download tips dialog events are ignored.
        View view = nativeAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShowError(int code, String message) {
                onAdError(code, message);
            }

            @Override
            public void onAdShowStart() {
                onAdExposed();
            }

            @Override
            public void onAdShowEnd() {
                onAdClose();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                onAdClose();
            }
        });
        // A null view from the SDK ends the splash at once through onAdClose, and nothing is added
        // to the container.
        if (view == null) {
            onAdClose();
        } else {
            container.addView(view);
        }
    }
}
