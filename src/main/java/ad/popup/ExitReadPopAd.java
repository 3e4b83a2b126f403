/*
 * Decides whether to show an ad popup when the reader leaves, loads it for site 57 and displays it
 * according to its concrete type. attachActivity checks the user state and canShowPop, which
 * combines ad permission, a stored exposure count, the chapter window and the reading-time rules,
 * and then loads with this presenter as the listener. onAdLoad shows the first ad on the UI thread
 * through displayAd and schedules a 2-second reload that exposure cancels. The singleton keeps the
 * weak activity reference, the showing flag and the counters across these calls;
 * setCurrentActivity must run before a load completes or nothing is shown.
 */
package ad.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.core.AppContext;
import ma.my.m0.ma.mb.AdCacheManager;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.listener.AdListener2;
import ad.core.AdData;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import app.ad.core.base.response.reward.RewardAdCallbacks;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.waterfall.AdSourceRegistry;
import ad.reader.config.AdConfigDefaults;
import ad.reader.hook.ReadActivityHook;
import app.ad.core.report.AdEventReporter;
import ad.action.util.AdPoolManager;
import app.insertscreen.InsertScreenManager;
import app.ad.manager.AdManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

public class ExitReadPopAd extends AbstractAdPresenter<AdData, AdListener2> {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static ExitReadPopAd instance;
    public final String logTag = "PopAdExitRead";
    /**
     * The activity to show the ad on. It is set by setCurrentActivity, read in onAdLoad and
     * cleared after a close. Being weak, it does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * True from displayAd until the ad is exposed, clicked or closed. While it is true,
     * cacheActivity stores nothing.
     */
    public boolean showing;
    /**
     * Chapters read so far, set through setChapterCount and checked against the configured chapter
     * window in canShowPop.
     */
    private int chapterCount;
    /**
     * In-memory copy of the stored counter under key_exit_read_pop_exposed_count.
     */
    private int exposedCount;
    public WeakReference<Activity> pendingActivityRef;

    public ExitReadPopAd() {
        // Fixed site id 57 with zero book and chapter ids. The first source used is the
        // InsertScreenManager one for that site.
        super(57, 0, 0);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(57, InsertScreenManager.class));
    }

    /**
     * Passes control to RelatedPopHandler for site 57, but only when feature 87 is enabled and the
     * handler accepts the site. It runs after the ad closes or its request fails.
     */
    private void showPopAd(Activity activity) {
        if (AdCacheManager.getInstance().isFeatureEnabled(87)) {
            if (RelatedPopHandler.getInstance().canShowForSite(57)) {
                RelatedPopHandler.getInstance().start(activity, 57, 0);
            }
        }
    }

    /**
     * The reading-time check, applied last in canShowPop. A negative configured time always fails.
     * With 600 configured, a reading time of 450 today fails. At 600, popTime decides: 1 allows
     * only on the stored first date, 2 always allows, and any other value fails.
     */
    private boolean shouldShowPop(AppPopAdBean config) {
        int readTime = AppContext.getTodayReadTime();
        YYLog.logD(logTag, "配置时间阅读时间: " + config.getReadTime() + " 当日阅读时间：" + readTime);
        if (config.getReadTime() >= 0 && readTime >= config.getReadTime()) {
            //用户满足阅读时间
            AppContext.reportEvent("66-1-2", "show");
            int popTime = config.popTime;
            if (popTime == 1) {
                //说明为首日触发，要判断是否是当日唯一安装
                YYLog.logD(logTag, "配置为首日弹出: ");
                // An empty default means no date is stored yet, so the first passing check stores
                // today. On that same date it keeps passing and rewrites the date. On any later
                // date the stored value differs and the check fails.
                String installTime = YYKv.getStringValueWithID("yyad_kv_id", "exit_read_first_boot_time", "");
                String currentDate = YYUtils.getSimpleDate();
                YYLog.logD(logTag, "是首次安装，记录首次启动时间: " + installTime + " 当前时间: " + currentDate);
                if (TextUtils.isEmpty(installTime) || installTime.equals(currentDate)) {
                    YYKv.putStringValueWithID("yyad_kv_id", "exit_read_first_boot_time", currentDate);
                    return true;
                } else {
                    YYLog.logD(logTag, "不满足首次安装条件，安装日期为：" + installTime);
                }
            } else if (popTime == 2) {
                //表示不限制，那么可以认为满足弹窗条件
                YYLog.logD(logTag, "弹窗配置为不限制，认为满足弹窗条件");
                return true;
            }

            AdManager.getInstance().getSettings().isDebugEnabled();
        } else {
            YYLog.logD(logTag, "阅读时长不满足，不弹窗");
        }
        return false;
    }

    /**
     * After this, onAdLoad finds no activity until setCurrentActivity is called again.
     */
    private void clearActivityRef() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static ExitReadPopAd getInstance() {
        if (instance == null) {
            synchronized (ExitReadPopAd.class) {
                if (instance == null) {
                    instance = new ExitReadPopAd();
                }
            }
        }
        return instance;
    }

    /**
     * Target of the 2-second task from onAdLoad. It reruns attachActivity, which starts a new load
     * when the shown ad has not been exposed by then.
     */
    private void showAfterDelay(Activity activity) {
        attachActivity(activity);
    }

    @Override
    public void onPreload(Context context) {
    }

    @Override
    public void onAdFinish() {
    }

    /**
     * Keeps only the first activity passed while nothing is showing. Once pendingActivityRef is
     * set, later calls are ignored.
     */
    public void cacheActivity(Activity activity) {
        if (!showing && pendingActivityRef == null) {
            pendingActivityRef = new WeakReference<>(activity);
            showing = false;
        }
    }

    public void setChapterCount(int count) {
        chapterCount = count;
    }

    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            YYLog.logD(logTag, "当前界面：" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onAdError2(int errorId, String errorMsg) {
        AdManager.getInstance().getSettings().isDebugEnabled();
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        AdManager.getInstance().getSettings().isDebugEnabled();

        // After a close, loading switches to the AdPoolManager source for 668 and reuses the
        // builder last set by attachActivity, with site id 57. onlyRedirect stops before any load.
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(668, AdPoolManager.class));
        requestBuilder.setSiteId(57);
        if (onlyRedirect) {
            return;
        }
        manager.loadAds(context, requestBuilder.build(), false, this);
    }

    @Override
    public void onAdLoad(List<AdData> list) {
        // The field is copied to a local and its activity checked for being alive, not finishing
        // and not destroyed, because clearActivityRef may empty it.
        WeakReference<Activity> activityRef = this.activityRef;
        Activity activity;
        if (activityRef != null) {
            activity = activityRef.get();
        } else {
            activity = null;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Activity tempActivity = activity;
            // Fallback reload after 2000 ms on the main dispatcher. The task is passed to
            // displayAd so that exposure can cancel it.
            ScheduledTask task = TaskScheduler.schedule(Dispatcher.MAIN, () -> showAfterDelay(tempActivity), 2000L);
            AdData adData = list.get(0);
            // Only the first ad is displayed, and displayAd runs on the UI thread.
            activity.runOnUiThread(() -> displayAd(adData, tempActivity, task));
        } else {
            YYLog.logD(logTag, "广告展示之前，当前界面已销毁：返回不处理");
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            // User state 4 skips loading entirely.
            if (AppContext.getUserState() == 4) {
                return;
            }
            AppPopAdBean config = AdManager.getInstance().getAppPopManager().getReaderExitPop();
            if (!canShowPop(config)) {
                return;
            }
            YYLog.logD(logTag, "开始加载广告 activity: " + activity);
            // A fresh builder is made on each call. A time limit of zero or less falls back to
            // 2000, so 0 gives 2000 and 1500 stays 1500.
            requestBuilder = new AdRequest.Builder()
                    .setSiteId(57)
                    .setOriginId(57)
                    .setReqTimeLimit(config.getReqTimeLimit() <= 0 ? 2000 : config.getReqTimeLimit());
            AdRequest request = requestBuilder.build();
            AdEventReporter.reportRequest(request.requestKey, request.siteId);
            manager.loadNextRound();
            manager.loadAds(activity, request, false, this);
        } else {
            return;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Returns true only when the config exists, ads are allowed, the exposure limit is not
     * reached, chapterCount lies in the window and shouldShowPop passes. A null config or any
     * failed step returns false.
     */
    public boolean canShowPop(AppPopAdBean config) {
        if (config != null) {
            if (!AppContext.isAdAllowed()) {
                YYLog.logD(logTag, "广告被屏蔽，或者用户为vip，或者需要展示升级弹窗");
                return false;
            }
            // The count is re-read from storage on each check, so exposures written by onAdExposed
            // are included. popCount -1 means no limit; popCount 3 with 3 exposures fails.
            exposedCount = AdConfigDefaults.getInt("key_exit_read_pop_exposed_count");
            YYLog.logD(logTag, "退出阅读页已弹窗曝光次数： " + exposedCount + "  配置弹窗次数：" + config.popCount);
            if (-1 == config.popCount || exposedCount < config.popCount) {
                YYLog.logD(logTag, "当前阅读章节数量: " + chapterCount + " 起始章节数: " + config.popStartChapter + " 结束章节数: " + config.popEndChapter);
                // Both bounds at zero fails. An end of 0 fails, chapterCount must exceed the
                // start, and an end of -1 removes the upper bound. With start 2 and end 10, count
                // 2 fails, 5 goes on to shouldShowPop and 11 fails.
                if (config.popStartChapter != 0 || config.popEndChapter != 0) {
                    if (config.popEndChapter == 0 || chapterCount <= config.popStartChapter) {
                        return false;
                    }
                    if (config.popEndChapter == -1 || chapterCount <= config.popEndChapter) {
                        if (!shouldShowPop(config)) {
                            return false;
                        }
                        YYLog.logD(logTag, "最终满足弹窗条件");
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } else {
            YYLog.logD(logTag, "未加载到用户配置 ");
        }
        return false;
    }

    /**
     * Closes the ad and drops the activity only when feature 87 is on and RelatedPopHandler
     * accepts site 57. Otherwise both are left as they are.
     */
    public void closeAd(AdData adData) {
        if (!AdCacheManager.getInstance().isFeatureEnabled(87)) {
            return;
        }
        if (!RelatedPopHandler.getInstance().canShowForSite(57)) {
            return;
        }
        adData.tryCloseAd();
        clearActivityRef();
    }

    /**
     * Marks the ad as showing and records it as the current ad. It resets the related handler's
     * exposure count for 57 and sets the exit-read and popup flags before any show call.
     */
    private void displayAd(AdData adData, Activity currentActivity, ScheduledTask delayTask) {
        showing = true;
        AppContext.getAdState().setCurrentAd(adData);
        RelatedPopHandler.getInstance().clearExposedCount(57);
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        adData.commonParams().getExtra().exitReadFlag = true;
        adData.commonParams().getExtra().popupFlag = true;
        // Each of the three branches reports the show, snapshots views, shows the ad with a
        // listener and then collects new views. An ad of any other type is not shown, and showing
        // stays true.
        if (adData instanceof InsertAdInterface) {
            AdEventReporter.reportShow(adData);
            InsertAdInterface insertAd = (InsertAdInterface) adData;
            // snapshotViews before the show and collectNewViews after it bracket the views the
            // show call adds.
            insertAd.getDialogAdTracker().snapshotViews(adData);
            insertAd.showInsert(currentActivity, new InsertListener() {
                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    // On a failed request the ad is closed through closeAd and the related popup
                    // is tried instead.
                    closeAd(adData);
                    showPopAd(currentActivity);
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

                @Override
                public void onAdClick(AdData adData) {
                    showing = false;
                }

                @Override
                public void onAdExposed(AdData adData) {
                    // Exposure cancels the fallback reload, clears showing and raises the stored
                    // counter by one, read afresh: stored 2 becomes 3.
                    delayTask.cancel();
                    showing = false;
                    exposedCount = AdConfigDefaults.getInt("key_exit_read_pop_exposed_count") + 1;
                    AdConfigDefaults.putInt("key_exit_read_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClose(AdData adData) {
                    showing = false;
                    YYLog.logD(logTag, "广告关闭");
                    // Closing hands over to the related popup, destroys the ad and drops the
                    // activity reference.
                    showPopAd(currentActivity);
                    adData.destroy();
                    clearActivityRef();
                }

                @Override
                public void onAdError(int errorCode, String errorMessage) {
                }
            });
            insertAd.getDialogAdTracker().collectNewViews(adData);
        } else if (adData instanceof FullScreenAdInterface) {
            AdEventReporter.reportShow(adData);
            FullScreenAdInterface fullScreenAd = (FullScreenAdInterface) adData;
            fullScreenAd.getDialogAdTracker().snapshotViews(adData);
            // The full-screen path follows the insert path; its skip and completion callbacks do
            // nothing.
            fullScreenAd.showFullScreen(currentActivity, new FullScreenListener() {
                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(adData);
                    showPopAd(currentActivity);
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

                @Override
                public void onAdClick(AdData adData) {
                    showing = false;
                }

                @Override
                public void onAdExposed(AdData adData) {
                    // Same exposure bookkeeping as the insert path: the reload is cancelled and
                    // the stored count goes up by one.
                    delayTask.cancel();
                    showing = false;
                    exposedCount = AdConfigDefaults.getInt("key_exit_read_pop_exposed_count") + 1;
                    AdConfigDefaults.putInt("key_exit_read_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClose(AdData adData) {
                    showing = false;
                    showPopAd(currentActivity);
                    YYLog.logD(logTag, "广告关闭");
                    adData.destroy();
                    clearActivityRef();
                }

                @Override
                public void onAdError(int errorCode, String errorMessage) {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void playCompletion() {

                }
            });
            fullScreenAd.getDialogAdTracker().collectNewViews(adData);
        } else if (adData instanceof RewardAdResponse) {
            AdEventReporter.reportShow(adData);
            RewardAdResponse rewardAd = (RewardAdResponse) adData;
            rewardAd.getDialogAdTracker().snapshotViews(adData);
            // The reward path adds reward callbacks; only reward verification is forwarded.
            rewardAd.showReward(currentActivity, new RewardAdListener() {
                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(adData);
                    showPopAd(currentActivity);
                }

                @Override
                public void onVideoError(int errorCode, String errorMsg) {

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

                @Override
                public void onReward() {

                }

                @Override
                public void onRewardVerify() {
                    // Forwards verification to RewardAdCallbacks with this listener; onReward
                    // itself does nothing.
                    RewardAdCallbacks.notifyRewardVerify(this);
                }

                @Override
                public void onAdClick(AdData adData) {
                    showing = false;
                }

                @Override
                public void onAdExposed(AdData adData) {
                    // Same exposure bookkeeping as the other two paths.
                    delayTask.cancel();
                    showing = false;
                    exposedCount = AdConfigDefaults.getInt("key_exit_read_pop_exposed_count") + 1;
                    AdConfigDefaults.putInt("key_exit_read_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClose(AdData adData) {
                    showing = false;
                    showPopAd(currentActivity);
                    adData.destroy();
                    // As in the other paths, the reference is dropped after the ad is destroyed.
                    clearActivityRef();
                }

                @Override
                public void onAdError(int errorCode, String errorMessage) {
                }
            });
            rewardAd.getDialogAdTracker().collectNewViews(adData);
        }
    }
}
