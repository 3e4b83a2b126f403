/*
 * Wraps a loaded KsRewardVideoAd in the BaseRewardAd base so the bidding layer, view tracking and
 * reward flow can drive it. biddingSuccess gives the SDK this ad's ecpm. biddingFail reports an
 * AdExposureFailedReason built from the loss reason, the winning price and the winner's details.
 * showReward registers an interaction listener that turns SDK playback, close, click and reward
 * events into base callbacks, then plays the video muted. isValid expires the ad 50 minutes after
 * loadAdTime.
 */
package app.ad.kuaishou.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import java.util.Map;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;
import adsdk.bidding.BiddingReport;

public class RewardVideoAd2 extends BaseRewardAd<KsRewardVideoAd> {

    public RewardVideoAd2(KsRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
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
            // For reason 0, a nonzero insuredEcpm replaces the caller's price with
            // getInsuredEcpm(). A zero value keeps ecpm.
            if (insuredEcpm != 0) {
                adExposureFailedReason.winEcpm = getInsuredEcpm();
            }
        } else {
            adExposureFailedReason.adnType = 2;
        }
        // A null or empty winner id leaves adnName unset. Otherwise the id goes through
        // KsAdUtils.mapChannelName.
        if (!TextUtils.isEmpty(winAdnId)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winAdnId));
            adExposureFailedReason.adnName = KsAdUtils.mapChannelName(winAdnId);
        }

        // The winning advertiser name and title are each copied only when they are non-empty. A
        // null report skips both.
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
            // Only the fallback reason overwrites the winning price, using this ad's own price.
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
        long dValue = System.currentTimeMillis() - loadAdTime;
        return dValue <= 50 * 60 * 1000;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    /**
     * The view lifecycle hooks forward this ad to AdViewHelper. viewWillAppear adds the view so
     * the exposure is recorded against it.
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
        AdViewHelper.recordExposure(this, convertView);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        super.showReward(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK's extra code becomes the message string, so code 5 with extra 12 arrives
                // as onAdError(5, "12").
                onAdError(code, "" + extra);
            }

            @Override
            public void onPageDismiss() {
                // Closing the reward page is what reports the close.
                onAdClose();
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                // Exposure is counted when video playback starts.
                onAdExposed();
            }

            @Override
            public void onVideoSkipToEnd(long l) {

            }

            // Only the no-argument reward callback grants the reward. The map, step and
            // extra-reward variants do nothing.
            @Override
            public void onRewardVerify() {
                onReward();
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }

            @Override
            public void onExtraRewardVerify(int i) {

            }

            @Override
            public void onAdClicked() {
                onAdClick();
            }
        });
        // The listener is already in place when the video starts, and the video plays with sound
        // disabled.
        nativeAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build());
    }
}
