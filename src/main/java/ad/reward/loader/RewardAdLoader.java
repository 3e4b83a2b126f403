/*
 * Loads and shows a rewarded full-screen placement, picking an ad pool from the site id,
 * requesting ads through it, and handing the first loaded ad to one of four show paths chosen by
 * its runtime type. A load starts from showAd, attachActivity or setActivity, each of which calls
 * manager.loadAds with this loader as the callback. onAdLoad then posts handleLoadedAds, which
 * records bidding data, applies price data and shows the ad. The show listeners grant the reward
 * and forward events to handleListener. The rewarded field is shared by every path and is reported
 * to the caller on close. For reward-video responses, a repeating timer grants the reward once the
 * watched time minus the tracked pause time exceeds computeRewardDuration.
 */
package ad.reward.loader;

import android.app.Activity;
import android.content.Context;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.partner.base.activity.SDKInsertActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.common.util.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.callback.ActionCallback;
import app.ad.core.callback.FullScreenAdListener;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import app.reader.cache.AdTimeTracker;
import app.ad.manager.AdManager;
import app.track.model.AdTask;
import ad.core.AdData;
import ad.pool.AbsPoolManager;
import ad.reader.config.AdConfigDefaults;
import ad.reader.hook.ReadActivityHook;
import ad.reward.limit.RewardAdLimiter;
import ad.rewardpool.CheckRewardPool;
import ad.rewardpool.RewardInsertPool;
import ad.view.util.ReportPayloads;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import adsdk.bidding.BiddingManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import app.reader.data.model.user.track.base.BaseReport;
import app.ad.core.report.AdEventReporter;
import ad.adapter.AdAdapterBase;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;

/**
 * manager, activity, handleListener, requestBuilder and siteId come from the superclass.
 * handleListener is the FullScreenAdListener that receives show-side events, while loadListener
 * only hears when loading starts and ends.
 */
public class RewardAdLoader extends AbstractAdPresenter<AdData, FullScreenAdListener> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RewardMode {
        int MODE_DEFAULT = 0;

        int MODE_ALT = 1;
    }

    /**
     * Given to the request builder at construction. applyPriceToSlot may later replace this field
     * with an ecpm-filled payload, but the builder keeps the value it received at construction.
     * reportReward sends whatever value the field holds at grant time.
     */
    private String extra;
    /**
     * Passed unchanged to AdApi.notifyRewardVideoShown. The four-argument constructor sets it to
     * 0.
     */
    private final int readTime;
    /**
     * Minutes of reward-free period, used only for sites 14 and 78. A grant stores now +
     * rewardFreeTime * 60000L, so the default of 20 adds 1,200,000 ms.
     */
    private int rewardFreeTime = 20;
    /**
     * Reset to false for each ad in handleLoadedAds and set to true when a reward is granted. Its
     * value goes to handleListener.onAdClose, so the caller learns whether the user earned the
     * reward.
     */
    private boolean rewarded = false;

    /**
     * When nonzero, a grant skips the server notification in reportReward. Every other grant
     * effect still runs.
     */
    public int notifyTime = 0;

    /**
     * Receives onActionStart when an ad starts. Receives onActionEnd on exposure, or when
     * setActivity decides not to show.
     */
    public ActionCallback loadListener;
    /**
     * The show flag passed to manager.loadAds. setActivity computes it, and onAdClose2 reuses the
     * last value. onAdError2 shows the failure tip for site 14 only while this is false.
     */
    public boolean shown = false;

    /**
     * Handle for the repeating watch-time check. It is non-null only between scheduleRewardCheck
     * and cancelRewardTimer.
     */
    private ScheduledTask rewardTimer;

    /**
     * When true, setActivity treats the load as a show even for a RewardInsertPool whose site type
     * is positive.
     */
    public boolean forcePreLoad = false;

    /**
     * Only a report whose reportCode is 100 is cast to AdTask and used. Any other non-null value
     * leaves extra unchanged.
     */
    public BaseReport rewardExtra;

    /**
     * Copied from the shown ad in handleLoadedAds so callers can read its price. It stays 0 until
     * an ad loads.
     */
    public int ecpm = 0;

    /**
     * Delegates with readTime 0.
     */
    public RewardAdLoader(int siteId, int bookId, int chapterId, String extra) {
        this(siteId, bookId, chapterId, extra, 0);
    }

    /**
     * Sites 81, 85 and 86 get a RewardInsertPool registered under their own id. Every other site
     * gets a CheckRewardPool under siteId. All pools are fetched from AdSourceRegistry.
     */
    public RewardAdLoader(int siteId, int bookId, int chapterId, String extra, int readTime) {
        super(siteId, bookId, chapterId);
        this.extra = extra;
        this.readTime = readTime;
        // this.siteId has already been set by the super constructor, so it is safe to read here.
        if (this.siteId == 81) {
            setManager(AdSourceRegistry.getInstance().getOrCreateSource(81, RewardInsertPool.class));
        } else if (this.siteId == 85) {
            setManager(AdSourceRegistry.getInstance().getOrCreateSource(85, RewardInsertPool.class));
        } else if (this.siteId == 86) {
            setManager(AdSourceRegistry.getInstance().getOrCreateSource(86, RewardInsertPool.class));
        } else {
            setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, CheckRewardPool.class));
        }
        // The same builder is reused for every later request. Each build() call therefore carries
        // this site, book, chapter, origin and extra.
        requestBuilder = new AdRequest.Builder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra(this.extra);

        // When the chosen pool already holds a content bean, its config can do two things. For
        // sites 14 and 78 it can override the free time. It can also move the manager to the pool
        // keyed 667. The pool picked above is therefore not final. Because this switch comes after
        // the builder is set up, requests still carry the original siteId.
        if (manager.hasContentBean()) {
            if (manager.siteId == 14 || manager.siteId == 78) {
                setRewardFreeTime(manager.currentContentBean.getRewardFreeTime());
            }

            if (manager.currentContentBean.isRewardInsert()) {
                setManager(AdSourceRegistry.getInstance().getOrCreateSource(667, RewardInsertPool.class));
            }
        }
    }

    public int getRewardFreeTime() {
        return rewardFreeTime;
    }

    @Override
    public void onAdFinish() {

    }

    /**
     * The loading dialog is hidden 200 ms later on the main thread, not immediately.
     */
    @Override
    public void onAdStart() {
        super.onAdStart();
        if (loadListener != null) {
            loadListener.onActionStart();
        }
        TaskScheduler.delay(Dispatcher.MAIN, this::hideLoadingOnStart, 200L);
    }

    /**
     * Always switches back to a CheckRewardPool for siteId, even if the constructor chose a
     * RewardInsertPool or the 667 pool.
     */
    @Override
    public void onPreload(Context context) {
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, CheckRewardPool.class));
    }

    @Override
    public void onAdExpose() {
        if (loadListener != null) {
            loadListener.onActionEnd();
        }
    }

    /**
     * Hides the loading dialog after 200 ms, then decides which error to report. With no network
     * connection the listener always gets code 30000 with the original msg, whatever code arrived.
     * Otherwise the code passes through unchanged. Without a handleListener only the dialog and
     * tip steps run.
     */
    @Override
    public void onAdError2(int code, String msg) {
        TaskScheduler.delay(Dispatcher.MAIN, this::hideRewardLoading, 200L);

        if (!shown && siteId == 14) {
            AppContext.showRewardFailTip(activity);
        }

        if (handleListener == null) {
            return;
        }

        if (!Util.Network.isConnected()) {
            handleListener.onError(30000, msg);
            return;
        }

        handleListener.onError(code, msg);
    }

    /**
     * For sites 14 and 78, rewardFreeTime is refreshed from the pool that just served the ad,
     * before the manager switches to the 667 RewardInsertPool. onlyRedirect stops right after that
     * switch. Otherwise preLoadConfig chooses between two loads: loadWithRedirect with show flag
     * false, or loadAds with the current shown value.
     */
    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        if (manager.siteId == 14 || manager.siteId == 78) {
            AdAdapterBase currentContentBean = manager.currentContentBean;
            if (currentContentBean != null) {
                setRewardFreeTime(currentContentBean.getRewardFreeTime());
            }
        }

        setManager(AdSourceRegistry.getInstance().getOrCreateSource(667, RewardInsertPool.class));

        if (onlyRedirect) {
            return;
        }

        if (!preLoadConfig) {
            manager.loadAds(context, requestBuilder.build(), shown, this);
        } else {
            manager.loadWithRedirect(context, requestBuilder.build(), false, this);
        }
    }

    /**
     * Shows the reward loading dialog on the main thread, advances the pool rounds, then reports
     * and loads. One built request is used for both the report and the load, so the reported
     * requestKey matches the load.
     */
    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        TaskScheduler.execute(Dispatcher.MAIN, () -> LoadingDialogUtil.showLoading(activity, LoadingDialogUtil.REWARD_LOADING, AppContext.getRewardLoadingTip()));
        resetAdState();
        AdRequest request = requestBuilder.build();
        AdEventReporter.reportRequest(request.requestKey, request.siteId);
        manager.loadAds(activity, request, shown, this);
    }

    /**
     * shown starts as true. Only a RewardInsertPool without forcePreLoad can turn it off, and only
     * when getSiteType() is positive. Example: getSiteType() returning 2 gives shown false, so
     * loadListener gets onActionEnd and no load happens. Returning 0 keeps shown true and the load
     * proceeds.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        shown = true;
        if (manager instanceof RewardInsertPool && !forcePreLoad) {
            shown = !(manager.getSiteType() > 0);
        }

        if (!shown) {
            if (loadListener != null) {
                loadListener.onActionEnd();
            }
            return;
        }
        onAdClick2(activity);
        AdRequest request = requestBuilder.build();
        AdEventReporter.reportRequest(request.requestKey, request.siteId);
        resetAdState();
        manager.loadAds(activity, request, shown, this);
    }

    @Override
    public void replaceActivity(Activity activity) {
        super.replaceActivity(activity);
        // The redirect flag is true only when the manager is not a RewardInsertPool.
        manager.loadWithRedirect(activity, requestBuilder.build(), !(manager instanceof RewardInsertPool), this);
    }

    /**
     * The listener must be set before attachActivity, because the load it starts can call back
     * into handleListener.
     */
    public void showAd(Activity activity, FullScreenAdListener adListener) {
        setHandleListener(adListener);
        attachActivity(activity);
    }

    @Override
    public void onAdLoad(List<AdData> adLoad) {
        TaskScheduler.delay(Dispatcher.MAIN, this::hideLoadingOnLoad, 200L);
        // handleLoadedAds is posted to the handler instead of run inline, so it runs only after
        // onAdLoad returns.
        YYHandler.getInstance().weakHandler.post(() -> handleLoadedAds(adLoad));
    }

    /**
     * Policy 2 is rewritten to 5 before it reaches the builder; other values pass through. When
     * the builder is null nothing is set, but this is still returned for chaining.
     */
    public RewardAdLoader setAdLoadPolicy(int adLoadPolicy) {
        if (requestBuilder != null) {
            if (adLoadPolicy == 2) {
                adLoadPolicy = 5;
            }
            requestBuilder.setAdLoadPolicy(adLoadPolicy);
        }
        return this;
    }

    public RewardAdLoader setForcePreLoad(boolean forcePreLoad) {
        this.forcePreLoad = forcePreLoad;
        return this;
    }

    public RewardAdLoader setLoadListener(ActionCallback loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    public RewardAdLoader setNotifyTime(int notifyTime) {
        this.notifyTime = notifyTime;
        return this;
    }

    public void setRewardExtra(BaseReport rewardExtra) {
        this.rewardExtra = rewardExtra;
    }

    /**
     * Zero or negative input, for example a missing config value of 0, keeps the previous value.
     */
    public void setRewardFreeTime(int rewardFreeTime) {
        if (rewardFreeTime <= 0) {
            return;
        }
        this.rewardFreeTime = rewardFreeTime;
    }

    /**
     * Rebuilds extra from the AdTask and the ad's ecpm, and writes it into the ad's slot. The
     * later reward report and the slot then carry the same payload.
     */
    private void applyPriceToSlot(AdData ad) {
        if (rewardExtra == null) {
            return;
        }
        if (rewardExtra.reportCode == 100) {
            extra = ReportPayloads.fillEcpmJson((AdTask) rewardExtra, ad.commonParams().getEcpm());
            ad.commonParams().getSlot().extra = extra;
        }
    }

    /**
     * Returns the required watch time in milliseconds. A positive ad type flag is read as seconds;
     * otherwise the default is 30000. Example: flag 15 gives 15000 ms, and flag 0 gives 30000 ms.
     */
    private long computeRewardDuration() {
        long rewardTime = 30000L;
        int adTypeFlag = manager.getAdTypeFlag();
        if (adTypeFlag > 0) {
            rewardTime = adTypeFlag * 1000L;
        }
        return rewardTime;
    }

    private void hideLoadingOnStart() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void hideLoadingOnLoad() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    /**
     * Only the first element is used. The list must be non-empty, since get(0) throws
     * IndexOutOfBoundsException on an empty list.
     */
    private void handleLoadedAds(List<AdData> adLoad) {
        rewarded = false;
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);

        AdData ad = adLoad.get(0);

        boolean showAsFullIntegration = false;
        // When the limiter allows it, render mode 4 is set on the ad's extra. Only the insert path
        // then adds full mode; the other types ignore the flag.
        if (RewardAdLimiter.getInstance().shouldShow(ad)) {
            AdManager.getInstance().getSettings().isDebug();
            showAsFullIntegration = true;
            ad.commonParams().getExtra().renderMode = 4;
        }

        // Runs before any grant, because reportReward sends extra as rewritten here.
        applyPriceToSlot(ad);
        ecpm = ad.commonParams().getEcpm();

        if (handleListener != null) {
            handleListener.onAdWillShow();
        }
        AppContext.getInstance().setShowingPlacementId(ad.commonParams().getSlot().adContentItem.config.placeId);
        // Branch order decides the path when an ad implements several types: reward response
        // first, then insert, then full-screen, then native. Only reward responses get a bidding
        // record, under 81, 85 or 86 for those sites and under 667 for all others. An ad matching
        // none of the types is not shown.
        if (ad instanceof RewardAdResponse) {
            if (siteId == 81) {
                BiddingManager.addRecord(81, ad.commonParams().getSortEcpm(), ad.commonParams().getCp());
            }else if (siteId == 85) {
                BiddingManager.addRecord(85, ad.commonParams().getSortEcpm(), ad.commonParams().getCp());
            }
            else if (siteId == 86) {
                BiddingManager.addRecord(86, ad.commonParams().getSortEcpm(), ad.commonParams().getCp());
            }
            else {
                BiddingManager.addRecord(667, ad.commonParams().getSortEcpm(), ad.commonParams().getCp());
            }
            showRewardAd((RewardAdResponse) ad);
        } else if (ad instanceof InsertAdInterface) {
            if (showAsFullIntegration) {
                ((InsertAdInterface) ad).addFullMode();
            }
            showInsertAd((InsertAdInterface) ad);
        } else if (ad instanceof FullScreenAdInterface) {
            showFullScreenAd((FullScreenAdInterface) ad);
        } else if (ad instanceof NativeAd2) {
            showSplashAd((NativeAd2) ad);
        }
    }

    /**
     * Cancels any earlier timer first so only one check loop runs. startTime is captured at video
     * start, and each run of the lambda, scheduled by TaskScheduler.repeat with 1000L, measures
     * from that moment.
     */
    private void scheduleRewardCheck(RewardAdResponse rewardAd) {
        if (rewardAd == null) return;
        cancelRewardTimer();
        long startTime = System.currentTimeMillis();
        rewardTimer = TaskScheduler.repeat(Dispatcher.MAIN, () -> onRewardTimeout(rewardAd, startTime), 1000L);
    }

    // Grants the reward once the watched time, minus the tracked pause time, exceeds the required duration.
    private void onRewardTimeout(RewardAdResponse rewardAd, long startTime) {
        // A run does nothing when there is no listener, when the reward is already granted, while
        // the app is paused, or, for the one cp value compared below, while its video is paused.
        // The next run tries again.
        if (handleListener == null || rewarded) return;
        if (AppContext.isPaused()) return;
        if ("baidu".equals(rewardAd.commonParams().getCp()) && AppContext.isVideoPaused()) return;

        // Example: 40000 ms since start with 12000 ms of tracked pause gives 28000 ms watched.
        // That is below the 30000 ms default, so there is no grant yet. At 43000 ms elapsed the
        // watched time is 31000 and the reward is granted.
        long totalPauseTime = AdTimeTracker.getInstance().getTotalPauseTime();
        long playedTime = System.currentTimeMillis() - startTime;
        long intervalTime = playedTime - totalPauseTime;
        long needWatchTime = computeRewardDuration();

        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "退到后台时长: " + totalPauseTime +
                    " intervalTime: " + intervalTime +
                    " 下发奖励需观看视频时长：" + needWatchTime + "毫秒";
        }

        // The comparison is strict, so a watched time exactly equal to the requirement does not
        // grant.
        if (intervalTime > needWatchTime) {
            grantReward(rewardAd);
            cancelRewardTimer();
            AdManager.getInstance().getSettings().isDebug();
        }
    }

    /**
     * The rewarded check makes the grant happen once, even when both the timer and the SDK
     * onReward callback fire. Sites 14 and 78 store a free-until time; for example, rewardFreeTime
     * 5 at now T stores T + 300000. Other sites set the granted mark instead.
     */
    private void grantReward(RewardAdResponse rewardAd) {
        if (rewarded) return;
        rewarded = true;
        if (notifyTime == 0) {
            reportReward(rewardAd.commonParams().getCp(), extra);
        }
        if (siteId == 14 || siteId == 78) {
            AdConfigDefaults.setRewardFreeUntil(rewardFreeTime * 60000L + System.currentTimeMillis());
        } else {
            AppContext.markRewardGranted();
        }
        // The slot scene is saved before the listener is notified, so the listener can already
        // read it.
        AdConfigDefaults.saveLastRewardType(rewardAd.commonParams().getSlot().scene);
        if (handleListener != null) {
            handleListener.onReward(activity, rewardAd.commonParams().getSlot());
        }
        cancelRewardTimer();
    }

    /**
     * startTime is a one-element array so the anonymous listener can overwrite it on exposure. The
     * tracker is reset here so pause time from an earlier ad is not subtracted.
     */
    private void showRewardAd(RewardAdResponse rewardAd) {
        long[] startTime = new long[]{System.currentTimeMillis()};
        AdTimeTracker.getInstance().reset();
        AppContext.getInstance().setCurrentAd(rewardAd);
        rewardAd.showReward(activity, new RewardAdListener() {
            @Override
            public void onVideoStart() {
                // The timer clock starts here at video start. The close-time check uses
                // startTime[0], which moves to exposure time only when a handleListener exists.
                scheduleRewardCheck(rewardAd);
            }

            @Override
            public void onVideoError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
                cancelRewardTimer();
            }

            @Override
            public void onAdExposed(AdData ad) {
                if (handleListener != null) {
                    handleListener.onAdExposed();
                    startTime[0] = System.currentTimeMillis();
                    AdTimeTracker.getInstance().setPlaying(true);
                }
            }

            @Override
            public void onReward() {
                AdManager.getInstance().getSettings().isDebug();
                // Goes through grantReward, so a grant already made by the timer is not repeated.
                grantReward(rewardAd);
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

            @Override
            public void onAdLoaded(AdData ad) {
                // Load events from the SDK are forwarded through AdResponseHelper rather than to
                // handleListener.
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdClick(AdData ad) {
                if (handleListener != null) {
                    handleListener.onAdClick(ad);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
                cancelRewardTimer();
            }

            // The pool's shown ads are cleared and the ad destroyed before the listener is told.
            @Override
            public void onAdClose(AdData ad) {
                AppContext.getInstance().setCurrentAd(null);
                AppContext.onFullAdClosed();
                releaseAd();
                ad.destroy();
                if (handleListener != null) {
                    // If no grant has happened yet, the watched time is checked once more against
                    // the exposure clock. Passing it calls onReward, and therefore grantReward, so
                    // handleListener.onAdClose receives the updated rewarded value. The tracker
                    // reset comes after this check so the pause total is still available.
                    if (!rewarded) {
                        long totalPauseTime = AdTimeTracker.getInstance().getTotalPauseTime();
                        long playedTime = System.currentTimeMillis() - startTime[0];
                        long intervalTime = playedTime - totalPauseTime;
                        long needWatchTime = computeRewardDuration();
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            String message = "intervalTime: " + intervalTime + " 下发奖励需观看视频时长：" + needWatchTime + "毫秒";
                        }
                        if (intervalTime > needWatchTime) {
                            onReward();
                        }
                    }
                    handleListener.onAdClose(rewarded, false);
                    AdTimeTracker.getInstance().reset();
                }
                cancelRewardTimer();
            }
        });
        // Called after showReward has registered the listener, so early callbacks reach it.
        rewardAd.viewWillAppear(null);
    }

    /**
     * Nulls the handle, so repeated calls from several callbacks are harmless.
     */
    private void cancelRewardTimer() {
        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }
    }

    /**
     * Sends the site, cp, extra payload and readTime.
     */
    private void reportReward(String cp, String extra) {
        AdApi.notifyRewardVideoShown(siteId, cp, extra, readTime);
    }

    /**
     * Only pools that are AbsPoolManager instances have their shown ads cleared.
     */
    private void releaseAd() {
        if (manager instanceof AbsPoolManager) {
            ((AbsPoolManager) manager).clearShowAds();
        }
    }

    private void hideRewardLoading() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    /**
     * Unlike the reward path, the reward is granted at exposure with no watch-time check. Close
     * reports true as its second argument, where the reward path passes false.
     */
    private void showFullScreenAd(FullScreenAdInterface reward) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "显示插屏广告: " + reward.commonParams().getCp();
        }

        AppContext.getInstance().setCurrentAd(reward);

        reward.showFullScreen(activity, new FullScreenListener() {

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdClick(AdData ad) {
                if (handleListener != null) {
                    handleListener.onAdClick(ad);
                }
            }

            @Override
            public void onAdExposed(AdData ad) {
                // These grant effects match grantReward but are written inline, without its
                // rewarded check. handleListener gets onAdExposed first and then onReward.
                rewarded = true;
                if (notifyTime == 0) {
                    reportReward(ad.commonParams().getCp(), extra);
                }

                if (siteId == 14 || siteId == 78) {
                    AdConfigDefaults.setRewardFreeUntil(rewardFreeTime * 60000L + System.currentTimeMillis());
                } else {
                    AppContext.markRewardGranted();
                }

                AdConfigDefaults.saveLastRewardType(ad.commonParams().getSlot().scene);
                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.commonParams().getSlot());
                }
            }

            @Override
            public void onAdClose(AdData ad) {
                AppContext.getInstance().setCurrentAd(null);
                AppContext.onFullAdClosed();
                releaseAd();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }

        });
        reward.viewWillAppear(null);
    }


    /**
     * Same grant-on-exposure behaviour as the full-screen path. In addition, clicks on an ad given
     * full mode in handleLoadedAds are recorded with the limiter.
     */
    private void showInsertAd(InsertAdInterface insert) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "显示插屏广告: " + insert.commonParams().getCp();
        }

        AppContext.getInstance().setCurrentAd(insert);

        insert.showInsert(activity, new InsertListener() {
            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdClick(AdData ad) {
                if (handleListener != null) {
                    handleListener.onAdClick(ad);
                }

                // hasFullMode is true only when addFullMode ran in handleLoadedAds, so only
                // limiter-approved ads count toward its view record.
                if (((InsertAdInterface) ad).hasFullMode()) {
                    RewardAdLimiter.getInstance().recordView(ad.commonParams().getCp());
                }
            }

            @Override
            public void onAdExposed(AdData ad) {
                rewarded = true;
                if (notifyTime == 0) {
                    reportReward(ad.commonParams().getCp(), extra);
                }
                if (siteId == 14 || siteId == 78) {
                    AdConfigDefaults.setRewardFreeUntil(rewardFreeTime * 60000L + System.currentTimeMillis());
                } else {
                    AppContext.markRewardGranted();
                }

                AdConfigDefaults.saveLastRewardType(ad.commonParams().getSlot().scene);

                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.commonParams().getSlot());
                }
            }

            @Override
            public void onAdClose(AdData ad) {
                AppContext.getInstance().setCurrentAd(null);
                AppContext.onFullAdClosed();
                releaseAd();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }

        });
        insert.viewWillAppear(null);
    }


    /**
     * Native ads are shown through SDKInsertActivity with an insert listener. setCurrentAd is
     * never called on this path, and its close handler does not clear it either.
     */
    private void showSplashAd(NativeAd2 splash) {
        SDKInsertActivity.load(activity, splash, new InsertListener() {
            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdClick(AdData ad) {
                if (handleListener != null) {
                    handleListener.onAdClick(ad);
                }
            }

            @Override
            public void onAdExposed(AdData ad) {
                // The reward is granted on exposure, with the same effects as the insert path.
                rewarded = true;
                if (notifyTime == 0) {
                    reportReward(ad.commonParams().getCp(), extra);
                }
                if (siteId == 14 || siteId == 78) {
                    AdConfigDefaults.setRewardFreeUntil(rewardFreeTime * 60000L + System.currentTimeMillis());
                } else {
                    AppContext.markRewardGranted();
                }

                AdConfigDefaults.saveLastRewardType(ad.commonParams().getSlot().scene);
                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.commonParams().getSlot());
                }
            }

            @Override
            public void onAdClose(AdData ad) {
                AppContext.onFullAdClosed();
                releaseAd();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }
        });
        splash.viewWillAppear(null);
    }

    /**
     * Advances the registry source for siteId as well when it differs from the active manager, for
     * example after a switch to the 667 pool. It then advances the active manager and calls
     * onAdClick2. getSource must return a non-null source for siteId.
     */
    private void resetAdState() {
        BaseAdManager baseAdManager = AdSourceRegistry.getInstance().getSource(siteId);
        if (manager.siteId != baseAdManager.siteId) {
            baseAdManager.loadNextRound();
        }
        manager.loadNextRound();
        onAdClick2(activity);
    }
}
