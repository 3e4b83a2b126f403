/*
 * Loads and shows a single pop-up ad tied to a related site id, using a per-site exposure limit
 * and a first-day or unlimited timing rule read from the app pop configuration. start records the
 * site, resets its exposure counter and calls attachActivity, which runs the gates, throttles and
 * then asks the ad manager to load with this object as listener. onAdLoad shows the first returned
 * ad on the last activity reported to onActivityResumed, so that method must have run first. It
 * also schedules a two-second retry that exposure cancels. Exposure counts persist through
 * AdConfigDefaults under one key per site id.
 */
package ad.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.action.util.AdPoolManager;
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
import ad.report.slot.AdSlotInfo;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

public class RelatedPopHandler extends AbstractAdPresenter<AdData, AdListener2> {

    /**
     * Holder is initialized on first access, so the single instance is built the first time this
     * runs.
     */
    public static RelatedPopHandler getInstance() {return Holder.INSTANCE;}
    private RelatedPopHandler() {
        // attachActivity also uses 87 as the request's site and origin id.
        super(87, 0, 0);
        // Matched by simple class name in isExcludedActivity; onAdLoad shows nothing while one of
        // these is the last resumed activity.
        excludedActivities = new ArrayList<>();
        excludedActivities.add("ApiWebActivity");
        excludedActivities.add("SplashActivity");
        excludedActivities.add("YYAdHotSplashActivity");
        // The registry returns the source for id 668, creating it as an AdPoolManager when absent.
        setManager(AdSourceRegistry
                           .getInstance()
                           .getOrCreateSource(668,
                                              AdPoolManager.class));
    }

    public static final class Holder
    {
        /**
         * The instance keeps activities only through WeakReference fields.
         */
        @SuppressLint("StaticFieldLeak")
        public static final RelatedPopHandler INSTANCE = new RelatedPopHandler();

        private Holder() {}
    }

    public final String TAG = "YYRelatedPopHandle";
    // 拉广告时标记弹窗的siteId，由 start 方法确定
    public int siteId;
    /**
     * Changed only when start is called for site 51; other sites keep the previous value, which
     * showResponseAd still copies into the slot.
     */
    public int startAdPos;
    /**
     * Set at most once: only while it is null and no ad is showing.
     */
    public WeakReference<Activity> pendingActivity;
    /**
     * True from showResponseAd until that ad reports exposure, click or close.
     */
    public boolean adShowing;
    /**
     * onAdLoad shows ads on this activity, not on the one passed to attachActivity; the weak
     * reference lets it be collected after destruction.
     */
    private WeakReference<Activity> lastResumedActivity;
    public void setPendingActivity(Activity activity) {
        if (!adShowing && pendingActivity == null) {
            pendingActivity = new WeakReference<>(activity);
            adShowing = false;
        }
    }

    /**
     * Each call replaces the target for the next load result.
     */
    public void onActivityResumed(Activity activity) {
        this.lastResumedActivity = new WeakReference<>(activity);
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD("YYRelatedPopHandle", "当前界面：" + activity.getClass().getSimpleName());
        }

    }

    /**
     * False when the site has no config bean, since the limit check rejects null.
     */
    public boolean canShowForSite(int siteId) {
        AppPopAdBean bean = getPopAdBean(siteId);
        return isBelowExposureLimit(bean, siteId);
    }

    /**
     * Site ids other than 51, 57 and 84 yield null, which makes every gate that uses this bean
     * refuse.
     */
    private AppPopAdBean getPopAdBean(int siteId) {
        AppPopAdBean bean = null;
        if (siteId == 51) {
            bean = AdManager.getInstance().getAppPopManager().getEnterAppPop();
        } else if (siteId == 57) {
            bean = AdManager.getInstance().getAppPopManager().getReaderExitPop();
        } else if (siteId == 84) {
            bean = AdManager.getInstance().getAppPopManager().getAppExitPop();
        }
        return bean;
    }

    /**
     * Static entry points the anonymous listeners in showResponseAd call with the outer instance.
     */
    public static void recordExposure(RelatedPopHandler handler, int siteId) {
        handler.incrementExposedCount(siteId);
    }

    public static void resetAfterClose(RelatedPopHandler handler) {
        handler.onPopDismissed();
    }

    /**
     * Run by the two-second task when onAdExposed has not cancelled it; the new request passes
     * through the same gates and one-second throttle.
     */
    private void delayedShow(Activity activity) {
        // 超时仍未曝光时重新拉取广告
        attachActivity(activity);
    }

    /**
     * Marks an ad as showing, makes it the store's current ad and stamps site, start position and
     * pop-up flags on its params before picking the show call by concrete type. If the ad matches
     * none of the three types nothing is shown, and the scheduled task still retries after two
     * seconds.
     */
    private void showResponseAd(AdData response, Activity activity, ScheduledTask task) {
        // 获取到第一个位置的广告，显示广告
        adShowing = true;
        AppContext.getAdStore().setCurrentAd(response);
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        // onAdExposed counts against the site read back from this slot, not from the field, so a
        // later start cannot misattribute it.
        response.commonParams().getSlot().siteId = siteId;
        response.commonParams().getSlot().startAdPosition = startAdPos;
        response.commonParams().getExtra().directShow = true;
        response.commonParams().getExtra().popupFlag = true;
        // Each branch snapshots the tracker before the show call and collects after it returns,
        // bracketing the views the show creates.
        if (response instanceof InsertAdInterface) {
            AdEventReporter.reportShow(response);
            InsertAdInterface insert = (InsertAdInterface) response;
            insert.getDialogAdTracker().snapshotViews(response);
            insert.showInsert(activity, new InsertListener() {
                @Override
                public void onAdError(int index, String message) {

                }

                @Override
                public void onAdRequestFailed() {
                    // After notifying, a retry is requested for the same activity, subject to the
                    // gates in attachActivity.
                    AdResponseHelper.notifyRequestFailed(this);
                    closeIfExposeLimitReached(response);
                    attachActivity(activity);
                }

                @Override
                public void onAdExposed(AdData data) {
                    // Cancelling stops delayedShow from requesting another ad once this one is
                    // visible.
                    task.cancel();
                    adShowing = false;
                    recordExposure(RelatedPopHandler.this, data.commonParams().getSlot().siteId);
                }

                @Override
                public void onStartDownload() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onAdClose(AdData data) {
                    adShowing = false;
                    attachActivity(activity);
                    data.destroy();
                    resetAfterClose(RelatedPopHandler.this);
                }

                @Override
                public void onAdClick(AdData data) {
                    adShowing = false;
                }
            });
            insert.getDialogAdTracker().collectNewViews(response);
        } else if (response instanceof FullScreenAdInterface) {
            AdEventReporter.reportShow(response);
            FullScreenAdInterface full = (FullScreenAdInterface) response;
            full.getDialogAdTracker().snapshotViews(response);
            full.showFullScreen(activity, new FullScreenListener() {
                @Override
                public void onAdError(int index, String message) {

                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeIfExposeLimitReached(response);
                    attachActivity(activity);
                }

                @Override
                public void onAdExposed(AdData data) {
                    task.cancel();
                    adShowing = false;
                    recordExposure(RelatedPopHandler.this, data.commonParams().getSlot().siteId);
                }

                @Override
                public void playCompletion() {

                }

                @Override
                public void onStartDownload() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onAdClick(AdData data) {
                    adShowing = false;
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onAdClose(AdData data) {
                    adShowing = false;
                    attachActivity(activity);
                    data.destroy();
                    resetAfterClose(RelatedPopHandler.this);
                }
            });
            full.getDialogAdTracker().collectNewViews(response);
        } else if (response instanceof RewardAdResponse) {
            AdEventReporter.reportShow(response);
            RewardAdResponse rad = (RewardAdResponse) response;
            rad.getDialogAdTracker().snapshotViews(response);
            rad.showReward(activity, new RewardAdListener() {
                @Override
                public void onAdError(int index, String message) {

                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeIfExposeLimitReached(response);
                    attachActivity(activity);
                }

                @Override
                public void onAdExposed(AdData data) {
                    task.cancel();
                    adShowing = false;
                    recordExposure(RelatedPopHandler.this, data.commonParams().getSlot().siteId);
                }

                @Override
                public void onStartDownload() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onAdLoaded(AdData response) {
                    AdResponseHelper.notifyAdLoaded(this, response);
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdClose(AdData data) {
                    adShowing = false;
                    attachActivity(activity);
                    data.destroy();
                    resetAfterClose(RelatedPopHandler.this);
                }

                @Override
                public void onAdClick(AdData data) {
                    adShowing = false;
                }

                @Override
                public void onRewardFinish() {
                    // Forwarded with the listener itself; onReward and onVideoError do nothing
                    // here.
                    RewardAdCallbacks.notifyRewardFinish(this);
                }

                @Override
                public void onVideoError(int code, String msg) {

                }
            });
            rad.getDialogAdTracker().collectNewViews(response);
        }
    }

    private void onPopDismissed() {

    }

    /**
     * Filled only in the constructor with three names.
     */
    private final List<String> excludedActivities;
    private boolean isExcludedActivity(Activity activity) {
        // Simple names ignore the package, so any activity class with one of these names is
        // excluded.
        String simpleName = activity.getClass().getSimpleName();
        return excludedActivities.contains(simpleName);
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdFinish() {

    }

    @Override
    public void onAdError2(int code, String message) {
        AdManager.getInstance().getSettings().isDebug();
        onPopDismissed();
    }

    // 清空该位置的曝光次数后尝试拉取广告
    public void start(Activity activity, int siteId, int startAdPos) {
        this.siteId = siteId;
        if (siteId == 51)
            this.startAdPos = startAdPos;
        clearExposedCount(siteId);
        attachActivity(activity);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Gate order matters: isBelowExposureLimit returns false for a null bean, so
        // checkPopTimeConfig and the request builder never dereference a missing config.
        if (!AppContext.isReady()) {
            AdManager.getInstance().getSettings().isDebug();
            return;
        }

        AppPopAdBean popAdConfig = getPopAdBean(siteId);

        if (!isBelowExposureLimit(popAdConfig, siteId)) return;

        if (!checkPopTimeConfig(popAdConfig)) return;
        // 更新广告显示时间，用于判定间隔
        long currentTime = System.currentTimeMillis();
        // Accepted calls must be more than 1000 ms apart; after an accepted call at t=5000, t=5900
        // returns and t=6001 proceeds. The time is recorded before loading, so a failed load still
        // starts the gap.
        if (currentTime - lastShowTime <= 1000) return;
        lastShowTime = currentTime;

        AdManager.getInstance().getSettings().isDebug();
        // A request limit of zero or less in config becomes 2000 ms; 1500 stays 1500.
        requestBuilder = new AdRequest.Builder()
                .setSiteId(87)
                .setOriginId(87)
                .setRelatedSiteId(siteId)
                .setReqTimeLimit(popAdConfig.getReqTimeLimit() <= 0 ? 2000 : popAdConfig.getReqTimeLimit());
        AdRequest request = requestBuilder.build();
        AdSlotInfo info = new AdSlotInfo();
        info.siteId = siteId;
        // The slot info carries the related site, while the request itself is keyed by site 87.
        AdEventReporter.reportRequest(request.requestKey, request.siteId, info);
        manager.loadNextRound();
        // With this as listener, a successful load arrives in onAdLoad.
        manager.loadAds(activity, request, false, this);

    }

    /**
     * Milliseconds since the epoch; starting at 0 lets the first call pass the throttle.
     */
    public long lastShowTime = 0;

    private String exposedCountKey(int siteId) {
        // Site 57 maps to "key_related_pop_exposed_count_57", so each site keeps its own counter.
        return "key_related_pop_exposed_count_" + siteId;
    }

    private void incrementExposedCount(int siteId) {
        String logMessage = "添加关联任务曝光次数 siteId: " + siteId;
        String key = exposedCountKey(siteId);
        // Read, add one and write back: a stored 2 becomes 3.
        int count = AdConfigDefaults.getExposedCount(key) + 1;
        AdConfigDefaults.setExposedCount(key, count);
    }

    public void clearExposedCount(int siteId) {
        String logMessage = "清空关联任务曝光次数 siteId: " + siteId;
        // Writing 0 rather than removing the key, so later reads see a count of zero.
        AdConfigDefaults.setExposedCount(exposedCountKey(siteId), 0);
    }

    private boolean isBelowExposureLimit(AppPopAdBean bean, int siteId) {
        String logMessage = "关联任务曝光次数: " + (bean == null ? " 配置为空" : " 配置次数: " + bean.relatedTaskTimes);
        // Besides the two marked values, any other count compares stored exposures against the
        // limit. With 2, exposures 0 and 1 pass and 2 fails. Any other negative value always
        // fails, because the count is at least zero.
        if (bean == null) return false;

        int times = bean.relatedTaskTimes;
        if (times == 0) return false; // 关闭

        if (times == -1) return true; // 不受限制

        int exposed = AdConfigDefaults.getExposedCount(exposedCountKey(siteId));
        String countMessage = "关联任务曝光次数: " + exposed + " 配置次数: " + bean.relatedTaskTimes + " siteId: " + siteId;
        return exposed < bean.relatedTaskTimes;
    }

    public void closeIfExposeLimitReached(AdData response) {
        if (canShowForSite(siteId)) {
            response.tryCloseAd();
            onPopDismissed();
        }
    }

    /**
     * Value 1 passes on the first recorded day only: with no stored date, or one equal to today's
     * YYUtils.getSimpleDate, it stores today and passes; on a later date the stored day differs
     * and it fails. Value 2 always passes; any other value fails.
     */
    private boolean checkPopTimeConfig(AppPopAdBean popAdConfig) {
        boolean check = false;
        int relatedTaskPopTime = popAdConfig.relatedTaskPopTime;
        if (relatedTaskPopTime == 1) {
            YYLog.logD("YYRelatedPopHandle", "配置为首日弹出: ");
            String time = AdConfigDefaults.getFirstLaunchDate();
            String currentTime = YYUtils.getSimpleDate();
            // Writing today's date on each passing call keeps the stored first day unchanged once
            // set.
            if (TextUtils.isEmpty(time) || time.equals(currentTime)) {
                AdConfigDefaults.setFirstLaunchDate(currentTime);
                YYLog.logD("YYRelatedPopHandle", "是首次安装，记录首次启动时间: " + time + " 当前时间: " + currentTime);
                check = true;
            } else YYLog.logD("YYRelatedPopHandle", "不满足首次安装条件，安装日期为：" + time);
        } else if (relatedTaskPopTime == 2) {
            YYLog.logD("YYRelatedPopHandle", "弹窗配置为不限制，认为满足弹窗条件");
            check = true;
        }
        if (!check) {
            AdManager.getInstance().getSettings().isDebug();
        }
        return  check;
    }

    @Override
    public void onAdLoad(List<AdData> responses) {
        // Null when no activity has resumed yet or the one referenced has been collected.
        Activity activity = (lastResumedActivity != null) ? lastResumedActivity.get() : null;
        Activity resumedActivity = activity;
        String logMessage = "onAdLoad resumedActivity: " + lastResumedActivity + " activity: " + activity + " state: " + (activity != null ? " isFinish: " + activity.isFinishing() + " isDestroy: " + activity.isDestroyed() : " nil");
        // Finishing, destroyed or excluded targets drop the whole load result without showing or
        // retrying.
        if (resumedActivity != null &&
            !resumedActivity.isFinishing() &&
            !resumedActivity.isDestroyed() && !isExcludedActivity(resumedActivity)) {
            // 2秒内未曝光则重新拉取广告
            final ScheduledTask task = TaskScheduler.schedule(Dispatcher.MAIN, () -> delayedShow(resumedActivity),
                                             2_000);
            // Expects a non-empty list; only its first ad is shown and the rest are ignored.
            AdData response = responses.get(0);
            // The retry task is scheduled before this post, so its two seconds include the time
            // until the show starts.
            resumedActivity.runOnUiThread(() -> showResponseAd(response, resumedActivity, task));
        }
    }


}
