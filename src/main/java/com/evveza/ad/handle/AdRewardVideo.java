/*
 * Runs the reward video flow plus a reward pool that may return an interstitial or a reward ad.
 * preLoad requests a reward video ahead of time, and adShowPre keeps the resulting cached shower
 * with a timestamp. show plays that shower if it is at most 30 minutes old, or otherwise requests
 * a new ad. redirectManager loads from the reward pool manager, and onAdLoad shows whichever
 * response type arrives, on the UI thread. Completion saves an ad-free end time, counts the show,
 * notifies the listener and hides the loading dialog.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManagerCache;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertResponse;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardResponse;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdCachedShower;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.util.LoadingDialogUtil;

public class AdRewardVideo extends AdEventHandler implements YYManagerListener<YYResponseBase> {

    /**
     * Cache lifetime in seconds: 30 * 60 = 1800.
     */
    private static final int TIME_30M = 30 * 60;
    private AdVideoListener mAdVideoListener;

    /**
     * The cached shower from the last adShowPre, cleared by every show call.
     */
    private AdCachedShower mAdCachedShower;
    /**
     * Seconds since the epoch when the shower was cached, compared against TIME_30M in show.
     */
    private long mCachedTimestamp;
    /**
     * Set only on exposure, so closing an interstitial that never appeared reports nothing.
     */
    private boolean insertExposed = false;
    /**
     * Counts preloads started and is never reset here, so preLoad requests at most three times
     * over this object's life.
     */
    private int mCachedCount = 0;

    public AdRewardVideo(Activity mActivity) {
        super(AdSite.rewardVideo, mActivity);
    }

    /**
     * time is in seconds, and the saved value is the millisecond timestamp when the ad-free period
     * ends. For example, time 1800 saves now plus 1,800,000 ms.
     */
    private void adCompleted(int siteId, long time) {
        YYAdShp.saveRewardVideoViewTime(time * 1000 + System.currentTimeMillis());
        YYAdShp.incrAdShowTimes(siteId);
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoCompleted(mActivity, null);
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void closeInsertOrReward() {
        if (mAdVideoListener != null) {
            // Reports the close with an empty AdContent, since no single ad applies.
            mAdVideoListener.adClosed(new AdContent());
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }


    private void reportRewardOrInsertAd(String adSource, String adId) {
        AdApi.reportRewardAdNotify(mSiteId, adSource, adId);
    }


    private void showInsertAd(YYInsertResponse response) {
        // Reset before showing so a flag from an earlier interstitial is not reused.
        insertExposed = false;
        response.showInsert(mActivity, new YYInsertInteractionListener() {
            @Override
            public void onAdClose() {
                // Only a close after exposure notifies the listener. The flag is then cleared, so
                // a repeated close is ignored.
                if (insertExposed) {
                    closeInsertOrReward();
                    insertExposed = false;
                }
            }

            @Override
            public void onAdError(int errorCode, String msg) {

            }

            @Override
            public void onAdExposed() {
                // Reports the slot's ad source and extra, then treats exposure itself as earning
                // the ad-free period.
                reportRewardOrInsertAd(response.commonParams().getSlot().adContent.cp, response.commonParams().getSlot().extra);
                insertExposed = true;
                /**免广告时长单位是分钟**/
                adCompleted(AdSite.rewardPool, AdLoader.getInstance().getAdFreeTimes() * 60L);
                LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }

        });
    }

    public void adError(Context mapContext, AdContent adContent, boolean isReward) {
        // With content, retries the reward request with the same isReward and vip false. With null
        // content, opens the VIP view when the context is an activity.
        if (adContent != null) {
            AdLoader.getInstance().loadRewardVideoAd(mActivity, adContent, isReward, false);
        } else {
            if (mapContext instanceof Activity)
                YYAdSdk.openVipView((Activity) mapContext);
        }
    }

    @Override
    public void adRewardVideoCompleted(Context mapContext, AdContent adContent) {
        // Only content for the reward video site starts the ad-free period, using the content's
        // own time in seconds. The dialog is hidden either way.
        if (adContent.getSiteId() == AdSite.rewardVideo) {
            adCompleted(AdSite.rewardVideo, adContent.getTime());
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    @Override
    public void adRewardVideoShow(Context mapContext, AdContent adContent) {
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, AdResponse response) {
        // Keeps the shower for show and stamps it in seconds. Returns null because this site
        // builds no view.
        mAdCachedShower = response.cachedShower;
        mCachedTimestamp = System.currentTimeMillis() / 1000;
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
        return null;
    }

    public AdViewSize adViewSize(AdContent adContent, ViewGroup adContainer) {
        int width = adContent.getWidth() > 0 ? adContent.getWidth() : 690;
        int height = adContent.getHeight() > 0 ? adContent.getHeight() : 338;
        return new AdViewSize(width, height);
    }

    public boolean isRewardVideoEffect() {
        return AdLoader.getInstance().isRewardVideoEffect();
    }

    @Override
    public void noAdLoad() {
        // No ad came back, so the closed flag is updated, then the listener gets a close and the
        // dialog is hidden.
        YYAdSdk.updateAdClosedFlag();
        closeInsertOrReward();
    }

    @Override
    public void onAdLoad(YYResponseBase responseBase) {
        if (mActivity == null) {
            return;
        }
        // Showing is posted to the UI thread. Any response that is not an insert response is
        // treated as a reward response.
        mActivity.runOnUiThread(() -> {
            if (responseBase instanceof YYInsertResponse) {
                showInsertAd((YYInsertResponse) responseBase);
                return;
            }
            showRewardAd((YYRewardResponse) responseBase);
        });
    }

    public void preLoad(boolean vip) {
        // No preload when the loader reports no reward time left.
        if (!AdLoader.getInstance().checkRewardVideoHaveTime()) {
            return;
        }
        // Loads only when nothing is cached and fewer than three preloads have started. For
        // example, a fourth call with an empty cache does nothing, because mCachedCount is already
        // 3.
        boolean loadNextRewardVideo = mAdCachedShower == null;
        loadNextRewardVideo = mCachedCount < 3 && loadNextRewardVideo;
        if (loadNextRewardVideo) {
            mCachedCount++;
            AdLoader.getInstance().setHandleListener(this);
            AdLoader.getInstance().loadRewardVideoAd(mActivity, null, false, vip);
        }
    }

    @Override
    public void redirectManager() {

        // The slot targets the reward pool with book and chapter 0, and records this handler's
        // site as the origin with an empty extra.
        YYHandleSlot slot = new YYHandleSlot.Builder().setSiteId(AdSite.rewardPool).setBookId(0).setChapterId(0)
                .setOriginId(mSiteId)
                .setExtra("").build();

        // This object is passed as the manager's listener, so results arrive at onAdLoad or
        // noAdLoad here.
        YYManagerCache.getInstance().getManager(AdSite.rewardPool).loadAd(mActivity, slot, this);
    }

    public void setAdVideoListener(AdVideoListener adVideoListener) {
        this.mAdVideoListener = adVideoListener;
    }

    /**
     * Plays the cached shower if it is at most 1800 seconds old. For example, cached at 1000 and
     * shown at 2800 still plays, but at 2801 a fresh request with isReward true is made instead.
     * With no cache, the fresh request is made too.
     */
    public void show() {
        if (mAdCachedShower != null) {
            long currentTimestamp = System.currentTimeMillis() / 1000;
            if (currentTimestamp - mCachedTimestamp <= TIME_30M) {
                mAdCachedShower.show();
            } else {
                AdLoader.getInstance().setHandleListener(this);
                AdLoader.getInstance().loadRewardVideoAd(mActivity, null, true, false);
            }
        } else {
            AdLoader.getInstance().setHandleListener(this);
            AdLoader.getInstance().loadRewardVideoAd(mActivity, null, true, false);
        }
        // Cleared in every branch, so a cached shower is used at most once.
        mAdCachedShower = null;
    }

    private void showRewardAd(YYRewardResponse response) {

        // Here only full playback reports and grants the ad-free period. Exposure just hides the
        // dialog, and close does nothing.
        response.showReward(mActivity, new YYRewardInteractionListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdError(int errorCode, String msg) {

            }

            @Override
            public void onVideoError(int errorCode, String msg) {

            }

            @Override
            public void onAdExposed() {
                LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
            }

            @Override
            public void playCompletion() {
                // Same reporting and completion as an exposed interstitial, with the pool's
                // ad-free minutes turned into seconds.
                reportRewardOrInsertAd(response.commonParams().getSlot().adContent.cp, response.commonParams().getSlot().extra);
                /**免广告时长单位是分钟**/
                adCompleted(AdSite.rewardPool, AdLoader.getInstance().getAdFreeTimes() * 60L);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }

        });
    }
}
