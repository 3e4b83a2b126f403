/*
 * Decides whether to show a pop-up ad when the app is entered, then loads it for site 51 and shows
 * it on the activity last passed to setResumedActivity. attachActivity first runs canShowPop and
 * isPopTimeMet, which check an exposure cap, today's read time and the pop day mode, and then asks
 * the manager to load. onAdLoad checks the remembered activity, arms a 2-second retry and hands
 * the first ad to showAd on the UI thread. showAd picks an insert, full-screen or reward display;
 * exposure cancels the retry and raises the persisted count, while close or request failure passes
 * control to RelatedPopHandler.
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
import java.util.HashMap;
import java.util.List;

import app.ad.core.AppContext;
import ad.action.util.AdPoolManager;
import ma.my.m0.ma.mb.AdCacheManager;
import ad.core.AdData;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import app.ad.core.base.response.reward.RewardAdCallbacks;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.reader.config.AdConfigDefaults;
import ad.reader.hook.ReadActivityHook;
import app.ad.core.report.AdEventReporter;
import ad.report.slot.AdSlotInfo;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.listener.AdHandleListener;
import app.ad.manager.AdManager;
import app.insertscreen.InsertScreenManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

/**
 * Presenter bound to site 51; the singleton shares popShowing, the weak activity references,
 * startPosition and exposedCount across the load, show and listener callbacks.
 */
public class EnterAppPopAd extends AbstractAdPresenter<AdData, AdHandleListener> {

    /**
     * Tag for the YYLog debug lines written in isPopTimeMet.
     */
    public final String logTag = "PopAdEnterApp";

    /**
     * Created lazily by getInstance; activities are held only through WeakReference fields.
     */
    @SuppressLint("StaticFieldLeak")
    public static EnterAppPopAd instance = null;
    // number of times the pop ad has been exposed, persisted across launches
    private int exposedCount;

    /**
     * Set true by showAd and cleared on exposure, click or close; while it is true,
     * setPendingActivity ignores new activities.
     */
    public boolean popShowing;

    /**
     * Assigned by setPendingActivity only while it is still null, so the first activity offered
     * wins.
     */
    public WeakReference<Activity> pendingActivity;
    /**
     * The activity onAdLoad shows the ad on; it is dropped after an error, a close or a successful
     * closeAd, so each show needs a fresh setResumedActivity.
     */
    private WeakReference<Activity> resumedActivity;

    /**
     * Defaults to 1; copied into the request, the reported slot and the ad's slot, and sent as the
     * "pos" event parameter.
     */
    public int startPosition = 1;

    /**
     * Simple class names on which onAdLoad refuses to show the pop.
     */
    private final List<String> excludedActivities = new ArrayList<>();

    /**
     * The double-checked lock creates the instance once; later calls return it without locking.
     */
    public static EnterAppPopAd getInstance() {
        if (instance == null) {
            synchronized (EnterAppPopAd.class) {
                if (instance == null) {
                    instance = new EnterAppPopAd();
                }
            }
        }
        return instance;
    }

    /**
     * The first manager is the InsertScreenManager source for site 51; onAdClose2 later replaces
     * it with the AdPoolManager source keyed 668.
     */
    private EnterAppPopAd() {
        super(51, 0, 0);
        excludedActivities.add("ApiWebActivity");
        excludedActivities.add("SplashActivity");
        excludedActivities.add("YYAdHotSplashActivity");
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(51, InsertScreenManager.class));
    }

    /**
     * Ignored while a pop is showing or an activity is already pending.
     */
    public void setPendingActivity(Activity activity) {
        if (!this.popShowing && this.pendingActivity == null) {
            this.pendingActivity = new WeakReference<>(activity);
            this.popShowing = false;
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Replaces any earlier reference unconditionally, so the latest resumed activity is the one
     * onAdLoad uses.
     */
    public void setResumedActivity(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
    }

    /**
     * No preloading; loading starts only from attachActivity or onAdClose2.
     */
    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdFinish() {

    }

    /**
     * Reports event 66-1-8 with "err" built as code + "_msg_" + msg, so code 3 with msg "timeout"
     * gives "3_msg_timeout". A failure while reporting is printed and swallowed, so
     * clearResumedActivity still runs.
     */
    @Override
    public void onAdError2(int code, String msg) {
        AdManager.getInstance().getSettings().trackPop();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pos", String.valueOf(this.startPosition));
            params.put("err", code + "_msg_" + msg);
            String event = "66-1-8";
            AppContext.reportEventWithParams(event, "show", 0, "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearResumedActivity();
    }

    /**
     * Reuses the requestBuilder from the last attachActivity instead of building a new one. It
     * resets the site id to 51 on the new 668-keyed source, and when onlyRedirect is set, it stops
     * after that swap without loading.
     */
    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        AdManager.getInstance().getSettings().trackPop();
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(668, AdPoolManager.class));
        this.requestBuilder.setSiteId(51);
        if (onlyRedirect) {
            return;
        }
        AdRequest request = this.requestBuilder.build();
        this.manager.loadAds(context, request, false, this);
    }

    /**
     * Clearing the referent and then dropping the reference makes onAdLoad see no activity until
     * setResumedActivity is called again.
     */
    private void clearResumedActivity() {
        if (this.resumedActivity != null) {
            this.resumedActivity.clear();
        }
        this.resumedActivity = null;
    }

    /**
     * Also re-entered by the 2-second retry from onAdLoad, so every retry repeats the config
     * checks before loading.
     */
    @Override
    public void attachActivity(Activity activity) {
        AppPopAdBean config = AdManager.getInstance().getAppPopManager().getEnterAppPop();
        if (!this.canShowPop(config)) {
            return;
        }
        AdManager.getInstance().getSettings().trackPop();
        this.requestBuilder = new AdRequest.Builder()
                .setSiteId(51)
                .setOriginId(51)
                .setStartAdPosition(startPosition)
                .setReqTimeLimit(config.getReqTimeLimit() <= 0 ? 2000 : config.getReqTimeLimit());
        AdRequest request = this.requestBuilder.build();
        AdSlotInfo slotInfo = new AdSlotInfo();
        slotInfo.position = startPosition;
        // The slot is reported with the same requestKey as the request that is loaded next.
        AdEventReporter.reportSlot(request.requestKey, request.siteId, slotInfo);
        // loadNextRound runs before loadAds, so the load starts a new round.
        this.manager.loadNextRound();
        this.manager.loadAds(activity, request, false, this);

    }



    /**
     * Checks run in order: a missing config, a disabled app, the exposure cap, then the read time
     * and the pop day. The first failure returns false.
     */
    private boolean canShowPop(AppPopAdBean config) {
        if (config == null) {
            AdManager.getInstance().getSettings().trackPop();
            return false;
        }
        if (!AppContext.isEnabled()) {
            AdManager.getInstance().getSettings().trackPop();
            return false;
        }
        // Reread from storage on every check, so the field follows the value persisted by the
        // exposure callbacks.
        exposedCount = AdConfigDefaults.getInt("key_enter_pop_exposed_count");
        if (AdManager.getInstance().getSettings().trackPop()) {
            String logStr = "\u5df2\u5f39\u51fa\u6b21\u6570 " + exposedCount + "  \u914d\u7f6e\u5f39\u7a97\u6b21\u6570\uff1a" + config.popCount;
        }
        // a pop count of -1 means no limit
        if (-1 != config.popCount && exposedCount >= config.popCount) {
            return false;
        }
        if (!isPopTimeMet(config)) {
            return false;
        }
        AdManager.getInstance().getSettings().trackPop();
        return true;
    }

    /**
     * Passes only when the configured read time is non-negative and today's read time has reached
     * it. For example, a config of 30 and a read time of 45 pass and report 66-1-1, while any
     * negative config fails. After that, MODE_ONCE and MODE_UNLIMITED decide, and any other
     * popTime value fails.
     */
    private boolean isPopTimeMet(AppPopAdBean config) {
        int todayReadTime = AppContext.getTodayReadTime();
        YYLog.logD(logTag, "\u914d\u7f6e\u65f6\u95f4\uff1a " + config.getReadTime() + " \u5f53\u65e5\u9605\u8bfb\u65f6\u95f4\uff1a" + todayReadTime);
        if (config.getReadTime() >= 0 && todayReadTime >= config.getReadTime()) {
            AppContext.reportEvent("66-1-1", "show");
        } else {
            YYLog.logD(logTag, "\u9605\u8bfb\u65f6\u957f\u4e0d\u6ee1\u8db3\uff0c\u4e0d\u5f39\u7a97");
            return false;
        }
        if (config.popTime == PopMode.MODE_ONCE) {
            YYLog.logD(logTag, "\u914d\u7f6e\u4e3a\u9996\u65e5\u5f39\u51fa: ");
            String date = AdConfigDefaults.getFirstInstallDate();
            String currentDate = YYUtils.getSimpleDate();
            // With no stored date, today's date is saved, so the pop is allowed for the rest of
            // today and refused on any later day.
            if (TextUtils.isEmpty(date) || date.equals(currentDate)){
                AdConfigDefaults.saveFirstInstallDate(currentDate);
                YYLog.logD(logTag, "\u662f\u9996\u6b21\u5b89\u88c5\uff0c\u8bb0\u5f55\u9996\u6b21\u542f\u52a8\u65f6\u95f4: " + date + " \u5f53\u524d\u65f6\u95f4: " + currentDate);
                return true;
            } else {
                YYLog.logD(logTag, "\u4e0d\u6ee1\u8db3\u9996\u6b21\u5b89\u88c5\u6761\u4ef6\uff0c\u5b89\u88c5\u65e5\u671f\u4e3a\uff1a" + date);
            }
        } else if (config.popTime == PopMode.MODE_UNLIMITED) {
            YYLog.logD(logTag, "\u5f39\u7a97\u914d\u7f6e\u4e3a\u4e0d\u9650\u5236\uff0c\u8ba4\u4e3a\u6ee1\u8db3\u5f39\u7a97\u6761\u4ef6");
            return true;
        }
        AdManager.getInstance().getSettings().trackPop();
        return false;
    }

    /**
     * Reads resumedActivity, not pendingActivity. A missing, finishing, destroyed or excluded
     * activity is reported as 66-1-7 with whatever details are available, and nothing is shown.
     */
    @Override
    public void onAdLoad(List<AdData> ads) {
        WeakReference<Activity> activityRef = resumedActivity;
        Activity activity = activityRef != null ? activityRef.get() : null;
        String logStr = "onAdLoad resumedActivity: " + resumedActivity + " activity: " + activity;
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()
                || isExcludedActivity(activity)
        ) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pos", String.valueOf(startPosition));
            if (activity != null){
                params.put("activity", activity.getClass().getName());
                params.put("finish", activity.isFinishing() ? "1" : "0");
                params.put("destroy", activity.isDestroyed() ? "1" : "0");
            }
            String event = "66-1-7";
            AppContext.reportEventWithParams(event, "show", 0, "", params);
            return;
        }
        Activity finalActivity = activity;
        // request again if the ad has not been exposed within 2 seconds
        ScheduledTask task = TaskScheduler.schedule(Dispatcher.MAIN, () -> showAfterTimeout(finalActivity), 2000);
        // Only the first loaded ad is used; the list is expected to hold at least one ad.
        AdData ad = ads.get(0);
        activity.runOnUiThread(() -> showAd(ad, finalActivity, task));
    }

    /**
     * Matches on the simple class name, so a class with a listed name is excluded whatever its
     * package.
     */
    private boolean isExcludedActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        return excludedActivities.contains(activityName);
    }

    private void showAfterTimeout(Activity activity) {
        attachActivity(activity);
    }

    /**
     * Marks the pop as showing, makes the ad current in the cache, resets RelatedPopHandler's
     * count for site 51, and lets the ad be dismissed by an outside touch or back. An ad of none
     * of the three handled types is not shown, popShowing stays true, and only the 2-second task
     * runs.
     */
    private void showAd(AdData adData, Activity activity, ScheduledTask task) {
        popShowing = true;
        AppContext.getAdCache().setCurrentAd(adData);
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        RelatedPopHandler.getInstance().clearExposedCount(51);
        adData.commonParams().getSlot().startAdPosition = startPosition;
        adData.commonParams().getExtra().dismissOnOutside = true;
        adData.commonParams().getExtra().dismissOnBack = true;
        if (adData instanceof InsertAdInterface) {
            AdEventReporter.reportDisplay(adData);
            InsertAdInterface insertAd = (InsertAdInterface) adData;
            // snapshotViews before the show call and collectNewViews after it bracket the views
            // the show adds.
            insertAd.getDialogAdTracker().snapshotViews(adData);
            // A request failure closes the ad and starts the related pop. A close clears
            // popShowing, starts the related pop, destroys the ad and drops the activity.
            insertAd.showInsert(activity, new InsertListener() {
                @Override
                public void onAdError(int code, String message) {

                }

                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(adData);
                    openPopAd(activity);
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
                public void onAdClose(AdData adData) {
                    popShowing = false;
                    openPopAd(activity);
                    adData.destroy();
                    clearResumedActivity();
                }

                @Override
                public void onAdExposed(AdData adData) {
                    task.cancel();
                    popShowing = false;
                    // The count is reread before it is incremented, so a stored 2 becomes 3 even
                    // if the field is stale.
                    exposedCount = AdConfigDefaults.getInt("key_enter_pop_exposed_count");
                    exposedCount += 1;
                    AdConfigDefaults.putInt("key_enter_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClick(AdData adData) {
                    popShowing = false;
                }
            });
            insertAd.getDialogAdTracker().collectNewViews(adData);
        } else if (adData instanceof FullScreenAdInterface) {
            AdEventReporter.reportDisplay(adData);
            FullScreenAdInterface fullscreenAd = (FullScreenAdInterface) adData;
            fullscreenAd.getDialogAdTracker().snapshotViews(adData);
            // Handles request failure, close, exposure and click the same way as the insert
            // listener.
            fullscreenAd.showFullScreen(activity, new FullScreenListener() {
                @Override
                public void onAdError(int code, String message) {

                }

                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(adData);
                    openPopAd(activity);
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

                @Override
                public void onAdClose(AdData adData) {
                    popShowing = false;
                    openPopAd(activity);
                    adData.destroy();
                    clearResumedActivity();
                }

                @Override
                public void onAdExposed(AdData adData) {
                    task.cancel();
                    popShowing = false;
                    exposedCount = AdConfigDefaults.getInt("key_enter_pop_exposed_count");
                    exposedCount += 1;
                    AdConfigDefaults.putInt("key_enter_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClick(AdData adData) {
                    popShowing = false;
                }
            });
            fullscreenAd.getDialogAdTracker().collectNewViews(adData);
        } else if (adData instanceof RewardAdResponse) {
            AdEventReporter.reportDisplay(adData);
            RewardAdResponse rewardAd = (RewardAdResponse) adData;
            rewardAd.getDialogAdTracker().snapshotViews(adData);
            // Same handling as the other two listeners; in addition, a granted reward is forwarded
            // through RewardAdCallbacks.
            rewardAd.showReward(activity, new RewardAdListener() {
                @Override
                public void onAdError(int code, String message) {

                }

                @Override
                public void onAdLoaded(AdData adData) {
                    AdResponseHelper.notifyAdLoaded(this, adData);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                    closeAd(adData);
                    openPopAd(activity);
                }

                @Override
                public void onRewardGranted() {
                    RewardAdCallbacks.notifyRewardGranted(this);
                }

                @Override
                public void onReward() {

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
                public void onAdClose(AdData adData) {
                    popShowing = false;
                    openPopAd(activity);
                    adData.destroy();
                    clearResumedActivity();
                }

                @Override
                public void onAdExposed(AdData adData) {
                    task.cancel();
                    popShowing = false;
                    exposedCount = AdConfigDefaults.getInt("key_enter_pop_exposed_count");
                    exposedCount += 1;
                    AdConfigDefaults.putInt("key_enter_pop_exposed_count", exposedCount);
                }

                @Override
                public void onAdClick(AdData adData) {
                    popShowing = false;
                }

                @Override
                public void onVideoError(int code, String message) {

                }
            });
            rewardAd.getDialogAdTracker().collectNewViews(adData);
        }
    }

    /**
     * Closes the ad only when slot 87 is enabled and RelatedPopHandler allows site 51. Otherwise,
     * the ad stays open and resumedActivity is kept.
     */
    public void closeAd(AdData adData) {
        if (AdCacheManager.getInstance().isSlotEnabled(87)
                && RelatedPopHandler.getInstance().canShowForSite(51)) {
            adData.tryCloseAd();
            clearResumedActivity();
        }
    }

    /**
     * Uses the same gate as closeAd, then starts the related pop for site 51 at the current
     * startPosition.
     */
    private void openPopAd(Activity activity) {
        if (AdCacheManager.getInstance().isSlotEnabled(87)
                && RelatedPopHandler.getInstance().canShowForSite(51))
            RelatedPopHandler.getInstance().start(activity, 51, this.startPosition);
    }

    /**
     * Values compared with config.popTime in isPopTimeMet.
     */
    public interface PopMode {
        // pop only on the first install day
        int MODE_ONCE = 1;
        // no restriction on the pop day
        int MODE_UNLIMITED = 2;
    }
}
