/*
 * Runs one reward-video placement for a single site. show and preLoad ask the shared AdLoader for
 * an ad with this object as its handler, and redirectManager instead asks the reward-pool manager,
 * whose result comes back to onAdLoad. A loaded response is shown either as an insert or as a
 * reward video. An insert counts as earned when it is exposed, and a reward video when it plays to
 * the end: the reward is verified, the show count goes up and the listener is told. Two flags
 * record whether that point was reached, so a later close either goes to the listener as a
 * finished ad or goes through adClosed, which releases the handler. The values saved by show are
 * reused when a load error triggers a reload.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.content.Context;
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
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.common.util.LoadingDialogUtil;

/**
 * Each instance is both the AdLoader handler set in show and preLoad and the manager listener
 * passed in redirectManager, so callbacks from either source land here.
 */
public class AdActRewardVideo extends AdEventHandler implements YYManagerListener<YYResponseBase> {

    private int bookId;
    private int chapterId;
    private AdVideoListener mAdVideoListener;
    private String extra;
    private String ownerId;
    private String rewardName;
    /**
     * True once the current insert has been exposed; it decides whether that insert's close counts
     * as a finished ad or as a plain close.
     */
    private boolean insertExposed = false;
    /**
     * True once the current reward video has played to the end; it is cleared at each show and
     * after each close.
     */
    private boolean rewardComplete = false;

    public AdActRewardVideo(int siteId, Activity activity) {
        super(siteId, activity);
    }

    /**
     * Marks the ad as earned. It updates the SDK's reward verification, increments the show
     * counter for the given site and passes completion to the listener with a null ad.
     */
    private void adCompleted(int siteId) {
        YYAdSdk.updateRewardVerify();
        YYAdShp.incrAdShowTimes(siteId);
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoCompleted(mActivity, null);
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void adExposed() {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoShow(mActivity, null);
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    /**
     * Used when a shown ad closes after it was earned, and by noAdLoad. The listener gets a fresh
     * empty AdContent, not the served ad, and release is not called here.
     */
    private void closeInsertOrReward() {
        if (mAdVideoListener != null) {
            mAdVideoListener.adClosed(new AdContent());
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    /**
     * Sends the reward notification for this site, with the cp of the served slot and the extra
     * string saved by show.
     */
    private void reportRewardOrInsertAd(String cp) {
        AdApi.reportRewardAdNotify(mSiteId, cp, extra);
    }


    private void showInsertAd(YYInsertResponse response) {
        // Cleared before each show, so exposure of an earlier insert cannot turn this close into a
        // finished one.
        insertExposed = false;
        response.showInsert(mActivity, new YYInsertInteractionListener() {
            @Override
            public void onAdExposed() {
                LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
                // An insert has no play-to-end step, so exposure alone reports it and counts it as
                // completed.
                reportRewardOrInsertAd(response.commonParams().getSlot().adContent.cp);
                adCompleted(mSiteId);
                adExposed();
                insertExposed = true;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                if (insertExposed) {
                    closeInsertOrReward();
                    insertExposed = false;
                } else {
                    // Without exposure, the close goes through adClosed with this site id, so the
                    // site check there matches and the handler is released.
                    AdContent adContent = new AdContent();
                    adContent.setSiteId(mSiteId);
                    adClosed(adContent);
                }
            }

            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

        });
    }

    private void showRewardAd(YYRewardResponse response) {
        rewardComplete = false;
        response.showReward(mActivity, new YYRewardInteractionListener() {
            @Override
            public void playCompletion() {
                // Only a full play sets this flag; onAdClose reads it.
                rewardComplete = true;
                reportRewardOrInsertAd(response.commonParams().getSlot().adContent.cp);
                adCompleted(mSiteId);
            }

            @Override
            public void onAdExposed() {
                LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
                adExposed();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                // A close before completion is a plain close with release. After completion the
                // close goes to the listener, as an insert's after exposure, and the flag is
                // cleared for the next show.
                if (!rewardComplete) {
                    AdContent adContent = new AdContent();
                    adContent.setSiteId(mSiteId);
                    adClosed(adContent);
                } else {
                    closeInsertOrReward();
                }
                rewardComplete = false;
            }

            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onVideoError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    /**
     * 广告关闭回调
     *
     * @param ad
     */
    @Override
    public void adClosed(AdContent ad) {

        // Only this handler's site updates the closed flag, releases and tells the listener. The
        // loading dialog is hidden for any site.
        if (ad.getSiteId() == mSiteId) {
            YYAdSdk.updateAdClosedFlag();
            release();
            if (mAdVideoListener != null) {
                mAdVideoListener.adClosed(ad);
            }
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    /**
     * 广告加载失败的回调
     *
     * @param ad
     */
    @Override
    public void adError(AdContent ad) {
        // Reloads with the values saved by show and hands over the failed ad. preLoad does not
        // save its arguments, so after preLoad alone these fields hold defaults or the values of
        // the last show. The listener then gets the error.
        AdLoader.getInstance().loadActRewardVideoAd(mActivity, mSiteId, ad, ownerId, rewardName, bookId, chapterId, extra);
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoError(ad);
        }
    }

    /**
     * 广告看完回调
     *
     * @param context
     * @param ad
     */
    @Override
    public void adRewardVideoCompleted(Context context, AdContent ad) {
        // Completion events for other sites are ignored.
        if (ad.getSiteId() == mSiteId) {
            adCompleted(mSiteId);
        }
    }


    /**
     * 广告加载失败的回调
     *
     * @param context
     * @param ad
     * @param isSlide
     */
    @Override
    public void adError(Context context, AdContent ad, boolean isSlide) {
        // Same reload and error report as the one-argument adError; context and isSlide are not
        // used.
        AdLoader.getInstance().loadActRewardVideoAd(mActivity, mSiteId, ad, ownerId, rewardName, bookId, chapterId, extra);
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoError(ad);
        }
    }

    @Override
    public void adRewardVideoShow(Context context, AdContent ad) {
        if (ad.getSiteId() == mSiteId) {
            adExposed();
        }
        LoadingDialogUtil.hideLoading(mActivity, LoadingDialogUtil.REWARD_LOADING);
    }

    @Override
    public AdViewSize adViewSize(AdContent ad, ViewGroup viewGroup) {
        // A non-positive configured size falls back to the default. For example, width 0 and
        // height 400 give 690 by 400.
        int width = ad.getWidth() > 0 ? ad.getWidth() : 690;
        int height = ad.getHeight() > 0 ? ad.getHeight() : 338;
        return new AdViewSize(width, height);
    }

    @Override
    public void noAdLoad() {
        // No ad could be loaded, so it sets the closed flag and reports a close to the listener
        // without calling release.
        YYAdSdk.updateAdClosedFlag();
        closeInsertOrReward();
    }

    @Override
    public void onAdLoad(YYResponseBase response) {
        // Without an activity, the loaded response is dropped and nothing is shown.
        if (null == mActivity) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            // Any response that is not an insert is cast to a reward response, so the manager must
            // deliver only these two kinds.
            if (response instanceof YYInsertResponse) {
                showInsertAd((YYInsertResponse) response);
            } else {
                showRewardAd((YYRewardResponse) response);
            }
        });
    }

    public void preLoad(String rewardName, int bookId, int chapterId, String extra) {
        // Preloading runs only when the site has no reward config yet and checkRewardAdHaveTime
        // allows it; otherwise the call does nothing.
        if (!AdLoader.getInstance().hasRewardAdConfig(mSiteId)) {
            if (AdLoader.getInstance().checkRewardAdHaveTime(mSiteId)) {
                AdLoader.getInstance().setHandleListener(this);
                // Passes an empty owner id and a trailing true flag that the show path does not
                // pass.
                AdLoader.getInstance().loadActRewardVideoAd(mActivity, mSiteId, null, "",
                        rewardName, bookId, chapterId, extra, true);
            }
        }
    }

    @Override
    public void redirectManager() {
        // The request goes to the reward-pool site with book and chapter set to zero. The origin
        // id carries this handler's site id.
        YYHandleSlot slot = new YYHandleSlot.Builder()
                .setSiteId(AdSite.rewardPool)
                .setBookId(0)
                .setChapterId(0)
                .setOriginId(mSiteId)//记录原Id
                .setExtra(extra)
                .build();
        // This handler is the listener, so the pool's result arrives in onAdLoad and is shown on
        // the UI thread.
        YYManagerCache.getInstance().getManager(AdSite.rewardPool).loadAd(mActivity, slot, this);
    }

    public void setAdVideoListener(AdVideoListener listener) {
        mAdVideoListener = listener;
    }

    public void show(String ownerId, String rewardName, int bookId, int chapterId, String extra) {
        // Saved before loading because both adError overloads reload with these same values.
        this.ownerId = ownerId;
        this.rewardName = rewardName;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.extra = extra;

        AdLoader.getInstance().setHandleListener(this);
        AdLoader.getInstance().loadActRewardVideoAd(mActivity, mSiteId, null, ownerId, rewardName, bookId, chapterId, extra);
    }


}
