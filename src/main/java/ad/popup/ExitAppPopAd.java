/*
 * Decides whether to show a full-screen ad when the user leaves the app, preloads it, and shows it
 * on the activity that was current at that moment. Preloads go through canPreload, then
 * checkPopCondition, then manager.loadAds with load policy 1; attachActivity stores the activity,
 * repeats the checks, switches the builder to policy 2 and loads again. onAdLoad schedules a
 * 2-second retry and posts showAdOnUi, which picks one of three ad types. The persisted exposure
 * count, the isAdShow flag and the weak activity reference are shared across these steps; every
 * path that drops the activity goes through clearActivityReferences.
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
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import app.ad.core.base.response.reward.RewardAdCallbacks;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.waterfall.AdSourceRegistry;
import app.ad.common.AdConfig;
import ad.reader.hook.ReadActivityHook;
import app.ad.core.report.AdEventReporter;
import ad.action.util.AdPoolManager;
import app.insertscreen.InsertScreenManager;
import app.ad.manager.AdManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

public class ExitAppPopAd extends AbstractAdPresenter<AdData, AdListener2> {

    private static final String TAG = "PopAdExitApp";

    /**
     * Created lazily by getInstance; activities are held only through weak references, so the
     * static field itself keeps no screen alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static ExitAppPopAd lunchAdInstance;
    /**
     * Activity the ad will be shown on; set by attachActivity, read by onAdLoad, dropped by
     * clearActivityReferences.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * True from the moment showAdOnUi starts until the ad is exposed, clicked or closed;
     * recordPendingActivity records nothing while it is true.
     */
    public boolean isAdShow;
    /**
     * Holds the activity recorded by recordPendingActivity; nothing here resets it, so only the
     * first recorded activity is kept.
     */
    public WeakReference<Activity> taskStartTime;
    /**
     * Cached copy of the count persisted under key_exit_app_pop_exposed_count; it is re-read
     * before each check and each increment, so the stored value is what counts.
     */
    private int exposedCount;

    public static ExitAppPopAd getInstance() {

        // Checks again inside the class lock so two threads that both see null still create a
        // single instance.
        if (lunchAdInstance == null) {
            synchronized (ExitAppPopAd.class) {
                if (lunchAdInstance == null) {
                    lunchAdInstance = new ExitAppPopAd();
                }
            }
        }
        return lunchAdInstance;
    }

    public ExitAppPopAd() {
        // Binds site 84 to its InsertScreenManager source; the builder starts with policy 1
        // (preload), attachActivity later switches it to 2, and the preload methods set it back to
        // 1.
        super(84, 0, 0);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(84, InsertScreenManager.class));
        exposedCount = AdConfig.getInt("key_exit_app_pop_exposed_count");
        requestBuilder = new AdRequest.Builder().setSiteId(84)
                .setOriginId(84)
                .setAdLoadPolicy(1);
    }

    /**
     * 配置满足弹窗条件
     */
    public boolean checkPopCondition(AppPopAdBean exitAppBean) {
        exposedCount = AdConfig.getInt("key_exit_app_pop_exposed_count");
        YYLog.logD(TAG, "退出APP弹窗已弹出次数: " + exposedCount + "  配置弹窗次数: " + exitAppBean.popCount);
        //弹窗次数不等于-1且弹窗次数已经超过上限，则不再弹窗
        if (-1 != exitAppBean.popCount && exposedCount >= exitAppBean.popCount) {
            return false;
        }

        //每日阅读时长是否满足
        int todayReadTime = AppContext.getTodayReadTime();
        YYLog.logD(TAG, "配置时间： " + exitAppBean.getReadTime() + " 当日阅读时间：" + todayReadTime);
        // A negative configured read time always fails; e.g. configured 30 with today's 45 passes,
        // but today's 20 does not.
        if (exitAppBean.getReadTime() >= 0 && todayReadTime >= exitAppBean.getReadTime()) {
            AppContext.logEvent("66-1-6", "show");
            //首日弹出逻辑
            if (exitAppBean.popTime == 1) {
                YYLog.logD(TAG, "配置为首日弹出: ");
                String firstBootTime = YYKv.getStringValueWithID("yyad_kv_id", "exit_app_first_boot_time", "");

                String currentBootTime = YYUtils.getSimpleDate();
                YYLog.logD(TAG, "首次安装，记录首次启动时间: " + firstBootTime + " 当前时间: " + currentBootTime);
                //是否为首次安装
                if (TextUtils.isEmpty(firstBootTime) || firstBootTime.equals(currentBootTime)) {
                    //保存首次安装时间
                    YYKv.putStringValueWithID("yyad_kv_id", "exit_app_first_boot_time", currentBootTime);
                    return true;
                } else {
                    YYLog.logD(TAG, "不满足首次安装条件，安装日期为：" + firstBootTime);
                }
            } else if (exitAppBean.popTime == 2) {
                YYLog.logD(TAG, "弹窗配置为不限制，认为满足弹窗条件");
                return true;
            }
            AdManager.getInstance().getSettings().isLogEnabled();
        } else {
            YYLog.logD(TAG, "阅读时长不满足，不弹窗");
        }
        return false;
    }

    /**
     * 返回退出APP弹窗时，记录下当前页面，并临时保存
     */
    public void recordPendingActivity(Activity activity) {
        // Records only while no ad is showing and nothing has been recorded yet.
        if (!isAdShow && taskStartTime == null) {
            taskStartTime = new WeakReference<>(activity);
            isAdShow = false;
        }
    }

    /**
     * 在tab栏切换时预加载
     */
    public void preloadOnTabSwitch() {
        if (canPreload()) {
            YYLog.logD(TAG, "切换TAB 满足弹窗预加载条件，开始请求广告");
            // Resets policy 1 because attachActivity may have left the builder at policy 2.
            manager.loadAds(AppContext.getLauncher().getContext(), requestBuilder.setAdLoadPolicy(1).build(), true, this);
        }
    }

    /**
     * 条件满足后进行预加载
     */
    public void preloadAd() {
        if (canPreload()) {
            YYLog.logD(TAG, "满足弹窗预加载条件，开始请求广告");
            manager.loadAds(AppContext.getLauncher().getContext(), requestBuilder.setAdLoadPolicy(1).build(), true, this);
        }
    }

    @Override
    public void onAdError2(int code, String message) {
        AdManager.getInstance().getSettings().isLogEnabled();
        // Drops the activity so a late onAdLoad finds it null and returns without showing.
        clearActivityReferences();
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        AdManager.getInstance().getSettings().isLogEnabled();
        //重定向到广告池 668，预加载时池中已有广告则不再请求
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(668, AdPoolManager.class));
        requestBuilder.setSiteId(84);
        if (onlyRedirect) {
            return;
        }

        AdRequest request = requestBuilder.build();
        // The builder still holds the policy of the last call, so after attachActivity (policy 2)
        // the load below runs as a non-preload, while after a preload (policy 1) it may be
        // skipped.
        boolean isPreload = request.adLoadPolicy == 1;
        if (isPreload) {
            if (manager instanceof AdPoolManager) {
                ((AdPoolManager) manager).syncPools();
            }
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logD(TAG, "重定向到广告池668 后 当前池子广告数量：" + manager.getSiteType());
            }

            // A positive getSiteType() after syncing stops the request, e.g. 2 returns here while
            // 0 falls through to loadAds.
            if (manager.getSiteType() > 0) {
                return;
            }
        }
        manager.loadAds(context, request, isPreload, this);
    }

    @Override
    public void onPreload(Context context) {

    }

    /**
     * 展示退出APP弹窗
     *
     * @param activity 依赖当前页面所以展示前先记录当前页面(用户点击返回键时的页面)
     */
    @Override
    public void attachActivity(Activity activity) {
        // Stored before the checks, so the early return below keeps the reference; only the
        // failed-condition path clears it.
        activityWeakReference = new WeakReference<>(activity);
        if (activity == null || activity.isDestroyed() || (manager == null) || (AppContext.getState() == 4)) {
            return;
        }
        AppPopAdBean popAdBean = AdManager.getInstance().getAppPopManager().getAppExitPop();
        if (!shouldShowPopAd(popAdBean)) {
            // checkPopCondition may write the first-boot date even on paths that end up here.
            clearActivityReferences();
            return;
        }
        YYLog.logD(TAG, "开始展示广告 ");
        // Policy 2 stays on the builder until a preload method sets 1 again, and this load always
        // passes isPreload false.
        requestBuilder.setAdLoadPolicy(2);
        AdRequest request = requestBuilder.build();
        AdEventReporter.reportLoad(request.startAdPosition, request.siteId);
        manager.loadNextRound();
        manager.loadAds(activity, request, false, this);
    }


    @Override
    public void onAdFinish() {
    }

    @Override
    public void release() {
        super.release();
        clearActivityReferences();
    }

    @Override
    public void onAdLoad(List<AdData> list) {
        // Local copy so a clear on another path between the check and the use cannot null it
        // mid-method.
        WeakReference<Activity> activityWeakReference = this.activityWeakReference;
        Activity curActivity = activityWeakReference != null ? activityWeakReference.get() : null;
        if (curActivity == null || curActivity.isFinishing() || curActivity.isDestroyed()) {
            YYLog.logD(TAG, "广告展示之前，当前界面已销毁：返回不处理" + curActivity);
            return;
        }

        // If no listener reports an exposure within 2000 ms, the task reruns attachActivity with
        // all its checks; each onAdExposed cancels it.
        ScheduledTask closeTask = TaskScheduler.schedule(Dispatcher.MAIN, () -> showAfterTimeout(curActivity), 2000L);
        // Only the first result is used, so the list must not be empty.
        final AdData response = list.get(0);
        // Showing must happen on the UI thread; runOnUiThread runs the task at once if already
        // there, otherwise posts it.
        curActivity.runOnUiThread(() -> showAdOnUi(response, curActivity, closeTask));
    }

    /**
     * 展示退出app弹窗
     */
    private void showExitAdIfAllowed(Activity activity) {
        //关联展示
        if (AdCacheManager.getInstance().isEnabled(87) &&
                RelatedPopHandler.getInstance().canShowForSite(84)) {
            RelatedPopHandler.getInstance().start(activity, 84, 0);
        }
    }

    /**
     * 清除界面的引用
     */
    private void clearActivityReferences() {
        if (this.activityWeakReference != null) {
            // Clears the referent and the field so later reads of activityWeakReference see null.
            this.activityWeakReference.clear();
            this.activityWeakReference = null;
        }
    }

    /**
     * 广告加载后 2 秒内未曝光，则重新尝试展示弹窗
     */
    private void showAfterTimeout(Activity activity) {
        // Goes through the full attach path, so a config change or reaching the exposure cap stops
        // the retry.
        attachActivity(activity);
    }

    /**
     * 弹出弹窗
     */
    private void showAdOnUi(AdData response, Activity activity, ScheduledTask closeTask) {
        // Marked before showing so recordPendingActivity does not record a page while the ad is
        // up.
        isAdShow = true;
        AppContext.getLauncher().setCurrentAd(response);

        RelatedPopHandler.getInstance().clearExposedCount(84);
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        // Both flags are set on the ad's extra before any show call in the branches below.
        response.commonParams().getExtra().forceShow = true;
        response.commonParams().getExtra().ignoreFrequency = true;
        if (response instanceof InsertAdInterface) {
            AdEventReporter.reportShow(response);
            InsertAdInterface ad = (InsertAdInterface) response;
            // snapshotViews and collectNewViews bracket showInsert; keep the show call between
            // them.
            ad.getDialogAdTracker().snapshotViews(response);

            ad.showInsert(activity, new InsertListener() {
                @Override
                public void onAdError(int code, String message) {
                }

                @Override
                public void onAdLoaded(AdData ad) {
                    AdResponseHelper.notifyAdLoaded(this, ad);
                }

                @Override
                public void onAdClick(AdData ad) {
                    isAdShow = false;
                }

                @Override
                public void onAdExposed(AdData ad) {
                    // Stops the 2-second retry and bumps the stored count read fresh, e.g. stored
                    // 2 becomes 3, which checkPopCondition then compares with popCount.
                    closeTask.cancel();
                    isAdShow = false;
                    exposedCount = AdConfig.getInt("key_exit_app_pop_exposed_count") + 1;
                    AdConfig.putInt("key_exit_app_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClose(AdData ad) {
                    isAdShow = false;
                    YYLog.logD(TAG, "广告关闭");
                    // The related pop is started before the ad is destroyed and the activity
                    // dropped.
                    showExitAdIfAllowed(activity);
                    ad.destroy();
                    clearActivityReferences();
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    // The retry task is not cancelled on this path, so it can still rerun
                    // attachActivity after 2 seconds.
                    closeAd(response);
                    showExitAdIfAllowed(activity);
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
            ad.getDialogAdTracker().collectNewViews(response);
        } else if (response instanceof FullScreenAdInterface) {
            // Same show flow as the insert branch, using the full-screen listener, which adds
            // playback callbacks left empty.
            AdEventReporter.reportShow(response);
            FullScreenAdInterface ad = (FullScreenAdInterface) response;
            ad.getDialogAdTracker().snapshotViews(response);

            ad.showFullScreen(activity, new FullScreenListener() {
                @Override
                public void onAdError(int code, String message) {
                }

                @Override
                public void onAdLoaded(AdData ad) {
                    AdResponseHelper.notifyAdLoaded(this, ad);
                }

                @Override
                public void onAdClick(AdData ad) {
                    isAdShow = false;
                }

                @Override
                public void onAdExposed(AdData ad) {
                    closeTask.cancel();
                    isAdShow = false;
                    exposedCount = AdConfig.getInt("key_exit_app_pop_exposed_count") + 1;
                    AdConfig.putInt("key_exit_app_pop_exposed_count", exposedCount);

                }

                @Override
                public void onAdClose(AdData ad) {
                    isAdShow = false;
                    showExitAdIfAllowed(activity);
                    YYLog.logD(TAG, "广告关闭");
                    ad.destroy();
                    clearActivityReferences();
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(response);
                    showExitAdIfAllowed(activity);
                }

                @Override
                public void playCompletion() {

                }

                @Override
                public void onSkippedVideo() {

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
            ad.getDialogAdTracker().collectNewViews(response);
        } else if (response instanceof RewardAdResponse) {
            // Same show flow again; this branch also registers the listener on the reward callback
            // and logs nothing on close.
            AdEventReporter.reportShow(response);
            RewardAdResponse ad = (RewardAdResponse) response;
            ad.getDialogAdTracker().snapshotViews(response);

            ad.showReward(activity, new RewardAdListener() {
                @Override
                public void onAdError(int code, String message) {
                }

                @Override
                public void onAdLoaded(AdData ad) {
                    AdResponseHelper.notifyAdLoaded(this, ad);
                }

                @Override
                public void onAdClick(AdData ad) {
                    isAdShow = false;
                }

                @Override
                public void onAdExposed(AdData ad) {
                    closeTask.cancel();
                    isAdShow = false;
                    exposedCount = AdConfig.getInt("key_exit_app_pop_exposed_count") + 1;
                    AdConfig.putInt("key_exit_app_pop_exposed_count", exposedCount);
                }

                @Override
                public void onRewardCallback() {
                    RewardAdCallbacks.register(this);
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdClose(AdData ad) {
                    isAdShow = false;
                    showExitAdIfAllowed(activity);
                    ad.destroy();
                    clearActivityReferences();
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(response);
                    showExitAdIfAllowed(activity);
                }

                @Override
                public void onVideoError(int code, String message) {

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
            ad.getDialogAdTracker().collectNewViews(response);
        }
    }

    /**
     * Acts only under the same two conditions as showExitAdIfAllowed; otherwise the ad and the
     * activity reference are left as they are.
     */
    public void closeAd(AdData response) {
        if (AdCacheManager.getInstance().isEnabled(87) &&
                RelatedPopHandler.getInstance().canShowForSite(84)) {
            response.tryCloseAd();
            clearActivityReferences();
        }
    }

    /**
     * 是否满足弹窗条件
     */
    public boolean shouldShowPopAd(AppPopAdBean exitAppBean) {
        // Same first two checks as canPreload, but succeeds on the pop conditions alone, without
        // looking at the pool.
        if (exitAppBean == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        //广告是否被屏蔽，VIP是否屏蔽
        if (!AppContext.isAdEnabledForUser()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }

        if (checkPopCondition(exitAppBean)) {
            YYLog.logD(TAG, "最终满足弹窗条件");
            return true;
        }

        return false;
    }

    /**
     * 是否满足弹窗预加载条件
     */
    public boolean canPreload() {
        //获取配置
        AppPopAdBean exitAppBean = AdManager.getInstance().getAppPopManager().getAppExitPop();
        if (exitAppBean == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        //广告是否被屏蔽，VIP是否屏蔽
        if (!AppContext.isAdEnabledForUser()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }

        if (checkPopCondition(exitAppBean)) {
            // The manager is an AdPoolManager only after onAdClose2 has swapped in the pool 668
            // source; syncing first makes the count below current.
            if (manager instanceof AdPoolManager) {
                ((AdPoolManager) manager).syncPools();
            }
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logD(TAG, "当前池子广告数量：" + manager.getSiteType());
            }

            // Preloads only into an empty pool: a count of 0 returns true, while 1 or more returns
            // false.
            return manager.getSiteType() <= 0;
        }

        return false;
    }
}
