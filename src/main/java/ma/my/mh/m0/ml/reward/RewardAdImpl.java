/*
 * Shows a reward ad by registering its native ad and a callback object with ApiRewardActivity,
 * then starting that activity from the SDK context. The callback turns activity events into work
 * on this AdRenderView. Slide-ups become clicks, shake start and stop drive the shake sensor, and
 * view binding records the impression. Skip and countdown times are read from the native ad. Each
 * forwarded event reads rewardListener when it fires, so replacing the field after showAd changes
 * who receives later events.
 */
package ma.my.mh.m0.ml.reward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;

import java.util.List;

import ads.sdk.AdSdk;
import app.nativead.NativeAd2;
import ad.render.api.AdRenderView;

/**
 * Hands its native ad to ApiRewardActivity and forwards that activity's events to rewardListener.
 */
public class RewardAdImpl extends AdRenderView<RewardAdListener> implements RewardAd {
    /**
     * May be null; every callback checks it before forwarding, so events fired while it is unset
     * are dropped.
     */
    public RewardAdListener rewardListener;

    @Override
    public void setListener(RewardAdListener l) {
        rewardListener = l;
    }

    @Override
    public void performClick(Activity activity, int type, boolean directDownload, boolean slideUp) {
        super.performClick(activity, type, directDownload, slideUp);
        // Shake detection is turned off only after the base click handling has run, and stays off
        // until startShake turns it on again.
        setShakeEnabled(false);
    }

    @Override
    public void showAd() {
        // Without a native ad, no listener is attached, no pending ad is set and no activity is
        // started.
        if (nativeAd == null)
            return;

        // Attaches the listener set at this moment; later setListener calls only change rewardListener.
        attachListener(rewardListener);
        ApiRewardActivity.setPendingAd(nativeAd, new ApiRewardActivity.RewardListener() {
            @Override
            public void onAdShow() {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }

            @Override
            public void onSlideUp(Activity activity, float downX, float downY) {
                // A slide-up reports a single point, so it is stored as both the down and the up
                // position before the click is handled.
                RewardAdImpl.this.downX = downX;
                RewardAdImpl.this.downY = downY;
                RewardAdImpl.this.upX = downX;
                RewardAdImpl.this.upY = downY;

                NativeAd2 nativeAd = RewardAdImpl.this.nativeAd;
                nativeAd.handleClick(activity, nativeAd.getBehavior(), false, false);

                // 通知调用者
                if (rewardListener != null)
                    rewardListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }

            @Override
            public float getShakeValue() {
                return shakeSensitivity;
            }

            @Override
            public void startShake(Activity activity) {
                RewardAdImpl.this.setShakeEnabled(true);
                RewardAdImpl.this.registerShakeSensor(activity);
            }

            @Override
            public void stopShake() {
                RewardAdImpl.this.unregisterSensor();
            }

            @Override
            public int getSkipTime() {
                NativeAd2 nativeAd = RewardAdImpl.this.nativeAd;
                // The skip time comes from getAppStatus and is 0 when there is no native ad.
                int skipTime = nativeAd != null ? nativeAd.getAppStatus() : 0;
                if (AdSdk.adConfig.debug) {
                    String message = "获取跳过展示时间: " + skipTime;
                }
                return skipTime;
            }

            @Override
            public int getCountdownTime() {
                NativeAd2 nativeAd = RewardAdImpl.this.nativeAd;
                int time;
                if (nativeAd != null) {
                    time = nativeAd.getClickCount();
                    // A click count of zero or less falls back to the play position, read as
                    // milliseconds and truncated to whole seconds, so 15500 becomes 15.
                    if (time <= 0)
                        time = (int) RewardAdImpl.this.nativeAd.getPlayPosition() / 1000;
                } else {
                    time = 0;
                }

                if (AdSdk.adConfig.debug) {
                    String message = "获取倒计时时间: " + time;
                }
                return time;
            }

            @Override
            public int getInteractionType() {
                return triggerMode;
            }

            @Override
            public void onBindViews(View closeIconImg, List<View> clickViews, List<View> directDownloadList) {
                RewardAdImpl.this.bindView(closeIconImg, directDownloadList);
                RewardAdImpl.this.recordImpression(closeIconImg);
                RewardAdImpl.this.addClickViews(clickViews, 1);
            }

            @Override
            public void onVideoComplete() {
                if (rewardListener != null)
                    rewardListener.onVideoComplete();
            }
        });

        Intent intent = new Intent();
        intent.setClass(AdSdk.getContext(), ApiRewardActivity.class);
        // Android requires this flag when startActivity is called from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdk.getContext().startActivity(intent);
    }
}
