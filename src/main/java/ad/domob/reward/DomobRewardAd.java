/*
 * Wraps an SDK template reward video so it can be shown through BaseRewardAd, using a two-step
 * show. showReward stores the activity and either plays at once when the SDK reports the ad ready
 * or marks the show as pending. The loader's render callback then calls onRenderSuccess, which
 * plays a pending show. showAd attaches the SDK reward listener just before playing and forwards
 * show, click, close, skip and reward events to the base class.
 */
package ad.domob.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.lang.ref.WeakReference;

import ad.core.slot.AdRequest;
import app.ad.core.reward.RewardAdListener;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import ad.core.AdViewHelper;
import adsdk.bidding.BiddingReport;

public class DomobRewardAd extends BaseRewardAd<DMTemplateAd> {

    // 等待渲染完成后再展示
    public boolean pendingShow = false;
    /**
     * Held weakly so a pending show does not keep a finished Activity alive; if it has been
     * collected by the time rendering ends, showAd does nothing.
     */
    public WeakReference<Activity> activityRef;

    public DomobRewardAd(DMTemplateAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return (System.currentTimeMillis() - loadTime()) <= 30 * 60 * 1000;
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    public boolean isSkippable() {
        return false;
    }

    public boolean isRenderable() {
        return true;
    }

    @Override
    public void showReward(Activity activity, RewardAdListener interactionListener) {
        super.showReward(activity, interactionListener);

        if (nativeAd == null) {
            return;
        }
        pendingShow = false;
        activityRef = new WeakReference<>(activity);
        if (nativeAd.isReady()) {
            showAd();
        } else {
            pendingShow = true;
        }
    }

    public void onRenderSuccess() {
        if (pendingShow) {
            showAd();
        }
    }

    public void showAd() {

        // All three checks must pass: a live ad, an activity that has not been collected, and an
        // SDK ready state; otherwise the call returns silently without telling the listener.
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (nativeAd != null && activity != null && nativeAd.isReady()) {

            // onAdWillShow fires before the SDK listener is attached and playback starts.
            rewardListener.onAdWillShow();

            nativeAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
                @Override
                public void onAdShow() { // 当广告展示时
                    onAdExposed();
                }

                @Override
                public void onAdClick() { // 当广告被点击时
                    DomobRewardAd.this.onAdClick();
                }

                @Override
                public void onAdClose() { // 当广告被关闭时
                    DomobRewardAd.this.onAdClose();
                }

                @Override
                public void onVideoComplete() { // 当视频播放完成时

                }

                @Override
                public void onVideoError() { // 播放视频错误

                }

                // Any reward arrival grants the reward; the verify flag, reward type and extra
                // bundle are not checked.
                @Override
                public void onRewardArrived(boolean verify, int rewardType, Bundle extra) { // 播放视频奖励到达时
                    onReward();
                }

                // A skipped video is handled as a close.
                @Override
                public void onSkipVideo() { // 跳过视频播放
                    DomobRewardAd.this.onAdClose();
                }
            });
            nativeAd.showRewardVideoAd(activity);

        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(ecpm);
        }
    }

    @Override
    public void biddingFail(int ecpm, int reason, String ad_id, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            if (reason == 2) { // 竞价超时
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.TIMEOUT);
            } else if (reason == 0) { // 其他渠道胜出
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.UNKNOWN);
            }
        }

        destroy();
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
    public void viewWillAppear(View adView) {
        AdViewHelper.recordExposure(DomobRewardAd.this, adView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(DomobRewardAd.this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(DomobRewardAd.this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(DomobRewardAd.this);
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }



    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

}
