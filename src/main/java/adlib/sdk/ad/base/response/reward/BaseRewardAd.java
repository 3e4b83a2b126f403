package adlib.sdk.ad.base.response.reward;

import android.app.Activity;
import ad.core.AdInfo;
import ad.core.slot.AdRequest;
import ad.view.util.WindowViewManager;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.report.AdEventReporter;
import app.ad.model.view.NativeViewAd;

/**
 * Base reward-video ad. showReward keeps the listener; the SDK callbacks of a subclass call
 * onAdExposed, onAdClick, onAdClose, onAdError and onReward, which report the event and forward it
 * to that listener. Events before showReward, or after destroy, reach no listener.
 */
public abstract class BaseRewardAd<T> extends NativeViewAd<T> implements RewardAdResponse {

    public RewardAdListener rewardListener;
    public WindowViewManager adTracker;
    /**
     * Set on the first close so the listener gets one close callback even if the SDK reports it
     * again.
     */
    public boolean exeCloseCallback = false;

    public BaseRewardAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
        adTracker = new WindowViewManager();
    }

    /**
     * Subclasses call super first, then show the SDK ad.
     */
    public void showReward(Activity activity, RewardAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public WindowViewManager getDialogAdTracker() {
        return adTracker;
    }

    @Override
    public AdInfo commonParams() {
        return this;
    }

    @Override
    public boolean isBidSucSecondPrice() {
        return false;
    }

    @Override
    public boolean isBivalenceAd() {
        return false;
    }

    /**
     * The reward is granted by the SDK's verify callback, which subclasses route here.
     */
    public void onReward() {
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onReward();
        }
    }

    @Override
    public void onAdExposed() {
        AdEventReporter.report(this, false);
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdExposed(this);
        }
    }

    @Override
    public void onAdClick() {
        AdEventReporter.report(this, true);
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        RewardAdListener listener = rewardListener;
        if (!exeCloseCallback && listener != null) {
            exeCloseCallback = true;
            listener.onAdClose(this);
        }
    }

    /**
     * An error while the video shows is a video error for the reward flow.
     */
    @Override
    public void onAdError(int code, String msg) {
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdError(code, msg);
            listener.onVideoError(code, msg);
        }
    }

    @Override
    public void onRewardClick() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onStartDownload() {
        RewardAdListener listener = rewardListener;
        if (listener != null) {
            listener.onStartDownload();
        }
    }

    /**
     * Drops the listener and the SDK object, so late SDK callbacks go nowhere.
     */
    @Override
    public void destroy() {
        rewardListener = null;
        super.destroy();
    }
}
